package com.syrino.android.ui.components.containers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Two components side by side: [leftComponent] takes the width that [rightComponent] (if any) leaves. */
class HorizontalSplitContainerComponent(val leftComponent: BaseComponent<*, *>, val rightComponent: BaseComponent<*, *>?) :
    BaseComponent<HorizontalSplitContainerComponent, ContainerModel>(ContainerModel()) {
    override val layoutResource = R.layout.component_split_container

    override fun onInitializeLayout(view: View) {
        val inflater = LayoutInflater.from(context)
        view.findViewById<ViewGroup>(R.id.split_container_left).let { it.addView(leftComponent.createView(inflater, it)) }
        rightComponent?.let { right -> view.findViewById<ViewGroup>(R.id.split_container_right).let { it.addView(right.createView(inflater, it)) } }
    }

    /** The container's left edge on the screen, in pixels. */
    val xOnScreen: Int get() = IntArray(2).also(rootView::getLocationOnScreen)[0]
}
