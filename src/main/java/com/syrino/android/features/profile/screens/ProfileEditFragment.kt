package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** Edits the member's own profile: names, mini bio and introduction. */
class ProfileEditFragment : FullComposeFragment() {
    val viewModel: ProfileEditFragmentModel by lazy { ViewModelProvider(this, ProfileEditNavigationAction(26).invoke() as ViewModelProvider.Factory)[ProfileEditFragmentModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.load()
    }

    @Composable
    override fun Header() = TitleComponentSlot()

    @Composable
    override fun Body() = ProfileEditScreen(viewModel.userState, viewModel.scrollState)

    /** The title row: the screen's name and, once the member is loaded, Save. */
    @Composable
    fun TitleComponentSlot() {
        Row(Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200)) {
            BasicText(stringResource(R.string.profile_edit_title), Modifier.weight(1f), style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            (viewModel.userState as? UserState.Success)?.let { state ->
                BasicText(stringResource(R.string.save), Modifier.clickable { state.onSave() },
                    style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.headerTheme).toTextStyle())
            }
        }
    }

    companion object {
        /** The editor has no location or custom-field section, so every [scrollTarget] opens it at the top. */
        @Suppress("UNUSED_PARAMETER")
        fun create(scrollTarget: ProfileEditScrollTarget = ProfileEditScrollTarget.None) = ProfileEditFragment()
    }
}
