/*
 * Builds a screen as one ComposeView, nesting Body inside Screen inside Theme; subclasses give
 * Body and may override Footer or Theme.
 */
package com.syrino.android.ui.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.compose.screens.FullComposeScreenContent
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.fragments.MBFragment

/** A screen drawn wholly in Compose: [Body] inside [Screen] (with [Header] and [Footer]), themed by [Theme]. */
abstract class FullComposeFragment : MBFragment() {

    @Composable
    abstract fun Body()

    @Composable
    open fun Header() {}

    @Composable
    open fun Footer() {}

    @Composable
    open fun Theme(content: @Composable () -> Unit) {
        // By default the app's MNTheme, around the whole screen.
        MNTheme { content() }
    }

    @Composable
    fun Screen(content: @Composable () -> Unit) {
        // A Column puts the footer under the screen content.
        Column {
            // The content is handed over along with this fragment.
            FullComposeScreenContent(content, this@FullComposeFragment).Content()
            Footer()
        }
    }

    /**
     * setContent runs each time the view is made, so each new view builds its tree afresh.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { Theme { Screen { Body() } } } }
}
