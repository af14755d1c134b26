package com.syrino.android.ui.dialogs.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.dialogs.MBDialog

/** A small dialog whose body is [Content], drawn in the app's theme; [onDismiss] is the work done as it closes. */
abstract class BaseSmallDialog : MBDialog() {
    @Composable
    abstract fun Content()

    open fun onDismiss() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply { setContent { MNTheme { this@BaseSmallDialog.Content() } } }
}
