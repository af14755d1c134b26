package com.syrino.android.ui.dialogs.compose

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/** The app's small dialog: its [title] over the [body], drawn in the dialog's scope. */
class SmallDialog : BaseSmallDialog() {
    var title: MNString? = null
    var body: @Composable SmallDialogScope.() -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again (a turn, or after the app was ended in the background): its title and body were held only here, so it closes rather than show empty.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    @Composable
    override fun Content() {
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            title?.let {
                BasicText(it(), Modifier.padding(bottom = MNTheme.spaces.spacing150),
                    style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            }
            SmallDialogScopeImpl(this@SmallDialog).Body()
        }
    }

    /** Shows the dialog over the main screen. */
    fun show() = MBApplication.mainActivity?.let { show(it.supportFragmentManager, "SmallDialog") }

    companion object {
        /** A failed request's message (a generic text when none), with OK to close it. */
        @JvmStatic
        fun showError(error: CommandError) =
            showError(MNString.fromString(error.message ?: MBApplication.context.getString(R.string.core_error_generic)))

        /** [message] as an error, with OK to close it. */
        @JvmStatic
        fun showError(message: MNString) = AppUtil.runOnUiThread {
            SmallDialogBuilder()
                .withTitle(R.string.core_error_title)
                .withSubtitle(message)
                .withGutter(ActionWithTitle(android.R.string.ok))
                .show()
        }
    }

    /** The dialog's [body], drawn in [SmallDialogScope]. */
    @Composable
    fun SmallDialogScope.Body() = body()
}
