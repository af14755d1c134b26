/*
 * Shows a member's name in a dialog drawn with Compose, followed by one tappable line to view the
 * profile and one to close. The person comes from the fragment arguments and is put on a view
 * model whose factory comes from MultiInitializer. Each tap hands work to ComponentLazyDispatcher,
 * passing either the model or the dialog itself.
 */
package com.syrino.android.features.profile.screens.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.actions2.MultiInitializer
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel

/** A member's profile in brief: their name, a way on to their full profile, and close (which runs [onCloseAction] first). */
class ProfilePreviewDialog : DialogFragment() {
    /**
     * This value is not stored in the arguments, so a dialog the system recreates starts again
     * with the empty default.
     */
    var onCloseAction: () -> Unit = {}
    /**
     * The factory is cast and not checked, so a result that is not a ViewModelProvider.Factory
     * throws ClassCastException on first access.
     */
    private val model: ProfilePreviewDialogModel by viewModels { MultiInitializer(23)() as ViewModelProvider.Factory }

    /**
     * The String-only getSerializable is deprecated from API 33, and this suppresses that warning.
     */
    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs on every view creation, and requireArguments throws if no arguments were set.
        // A missing "person" key leaves null, and the name line is then empty.
        model.person = requireArguments().getSerializable("person") as Person?
        return ComposeView(inflater.context).apply {
            setContent {
                // The content is wrapped in MNTheme so that the typography, colours and spaces
                // read below resolve inside this composition.
                MNTheme {
                    val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
                    Column(Modifier.padding(MNTheme.spaces.spacing200)) {
                        // With no person, orEmpty gives an empty string rather than "null null".
                        BasicText(model.person?.let { "${it.firstName} ${it.lastName}" }.orEmpty(),
                            style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
                        BasicText(stringResource(R.string.member_option_view_profile), Modifier.clickable { ComponentLazyDispatcher(model, 23)() }, style)
                        BasicText(stringResource(R.string.profile_preview_close), Modifier.clickable { ComponentLazyDispatcher(this@ProfilePreviewDialog, -1)() }, style)
                    }
                }
            }
        }
    }
}
