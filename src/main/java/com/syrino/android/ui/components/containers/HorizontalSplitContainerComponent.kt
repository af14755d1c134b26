package com.syrino.android.ui.components.containers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Two components side by side: [leftComponent] takes the width that [rightComponent] (if any) leaves. */
class HorizontalSplitContainerComponent(val leftComponent: BaseComponent<*, *>, val rightComponent: BaseComponent<*, *>?) :
    BaseComponent<HorizontalSplitContainerComponent, ContainerModel>(ContainerModel()) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(leftComponent.createView(inflater, this), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        rightComponent?.let { addView(it.createView(inflater, this), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
    }

    /** The container's left edge on the screen, in pixels. */
    val xOnScreen: Int get() = IntArray(2).also(rootView::getLocationOnScreen)[0]
}
