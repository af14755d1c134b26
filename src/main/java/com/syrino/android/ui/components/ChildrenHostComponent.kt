package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponent

/** A component that holds child components. */
interface ChildrenHostComponent {
    fun addChild(child: BaseComponent<*, *>): Any?
}
