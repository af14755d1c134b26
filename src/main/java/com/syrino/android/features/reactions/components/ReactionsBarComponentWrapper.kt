/*
 * Hosts ReactionsBarComponent inside a ComposeView so view-based screens can show it, passing in
 * the bar model's value as read at each populate.
 */
package com.syrino.android.features.reactions.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.reactions.models.ReactionsBarWrapperModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The reactions bar for a view-based screen; it follows its model's [ReactionsBarWrapperModel.reactionsBarModel]. */
class ReactionsBarComponentWrapper(model: ReactionsBarWrapperModel) : BaseComponent<ReactionsBarComponentWrapper, ReactionsBarWrapperModel>(model) {
    override val layoutResource = 0

    /**
     * No layout resource; the ComposeView built here is the root that onPopulateView casts back.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = ComposeView(inflater.context)

    override fun onPopulateView() {
        // Read when populating; the content is set again on every populate.
        val bar = model.reactionsBarModel
        (rootView as ComposeView).setContent { MNTheme { ReactionsBarComponent(bar.value) } }
    }
}
