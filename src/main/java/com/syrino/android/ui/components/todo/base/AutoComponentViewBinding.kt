package com.syrino.android.ui.components.todo.base

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A component's view binding, made by [binder] from the component's current root view. */
class AutoComponentViewBinding<T>(
    private val component: BaseComponent<*, *>,
    private val binder: () -> T,
) : ReadOnlyProperty<Any?, T> {
    var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (binding == null || boundView !== component.rootView) {
            binding = binder()
            boundView = component.rootView
        }
        return binding!!
    }
}
