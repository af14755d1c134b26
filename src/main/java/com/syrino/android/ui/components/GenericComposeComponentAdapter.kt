/*
 * Hosts Compose content among the components: the view is a ComposeView built in code, and each
 * populate sets its content to the current render lambda inside MNTheme and a content-colour
 * provider. Setting render while a view exists shows the new content at once.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import app.velnetor.ComposableLambdaSingleton
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Holds no fields of its own; the content comes from render.
 */
class GenericComposeComponentModel : BaseComponentModel<GenericComposeComponentModel>()

/** A component whose view is Compose content: [render] draws it, in the app's theme (in dark mode its texts' content colour the light text colour). */
class GenericComposeComponentAdapter : BaseComponent<GenericComposeComponentAdapter, GenericComposeComponentModel>(GenericComposeComponentModel()) {
    /**
     * Called as render(Unit, currentComposer, 0) inside the theme.
     */
    var render: (Unit, Composer, Int) -> Unit = ComposableLambdaSingleton
        set(value) { field = value; if (hasView) renderAndPopulate() }

    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = ComposeView(inflater.context)

    override fun onPopulateView() {
        // Read into a local before setContent, so the content keeps the lambda in place at this
        // populate; a later change comes through the setter's re-render.
        val content = render
        (rootView as ComposeView).setContent { MNTheme {
            // Outside dark mode the inherited content colour is passed on unchanged.
            CompositionLocalProvider(LocalContentColor provides if (MNTheme.colors.isDarkMode) MNTheme.colors.textPrimary else LocalContentColor.current) { content(Unit, currentComposer, 0) }
        } }
    }
}
