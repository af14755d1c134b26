package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.components.todo.base.BaseComponent

/** Makes the component for one kind of list item [D] and fills it from an item. */
interface ComponentBinder<D, C : BaseComponent<*, *>> {
    fun canBind(data: D): Boolean
    fun createComponent(): C
    fun populateComponent(component: C, data: D)
}
