/*
 * Shows an automation message as a Compose dialog. onCreateView hosts Body in a ComposeView themed
 * by MNTheme, and Body reads the title and body from AutomationOnScreenViewModel. The view model
 * is looked up lazily, scoped to this dialog and built with the factory returned by
 * DeferredInvoker case 2, so the first composition creates or fetches it.
 */
package com.syrino.android.features.automations.dialogs

import app.deferred.DeferredInvoker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.automations.viewmodels.AutomationOnScreenViewModel
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** Shows an automation's on-screen message (its title and body) as the server sent it. */
class AutomationOnScreenDialog : MBDialog() {
    /**
     * The cast throws ClassCastException if DeferredInvoker returns anything but a
     * ViewModelProvider.Factory. Scoping to the dialog keeps one instance across configuration
     * changes for as long as the dialog's store lives.
     */
    val viewModel: AutomationOnScreenViewModel by lazy {
        ViewModelProvider(this, DeferredInvoker(this, 2).invoke() as ViewModelProvider.Factory)[AutomationOnScreenViewModel::class.java]
    }

    @Composable
    fun Body(scope: SmallDialogScope) {
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            BasicText(viewModel.data.title, style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            BasicText(viewModel.data.body, style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Body ignores the scope it receives; the anonymous SmallDialogScope only exposes this
            // dialog.
            setContent { MNTheme { Body(object : SmallDialogScope { override val dialog: MBDialog = this@AutomationOnScreenDialog }) } }
        }

    companion object
}
