package com.syrino.android.features.reactions.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.reactions.models.ReactionsBarModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The reactions bar for a view-based screen; set [reactionsBar] and markDirty to redraw it. */
class ReactionsBarWrapperModel(var reactionsBar: ReactionsBarModel) : BaseComponentModel<ReactionsBarWrapperModel>()

class ReactionsBarComponentWrapper(model: ReactionsBarWrapperModel) : BaseComponent<ReactionsBarComponentWrapper, ReactionsBarWrapperModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = ComposeView(inflater.context)

    override fun onPopulateView() {
        val bar = model.reactionsBar
        (rootView as ComposeView).setContent { MNTheme { ReactionsBarComponent(bar) } }
    }
}
