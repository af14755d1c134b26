package com.syrino.android.ui.components.todo.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.ContainerComponent

/**
 * A component made of child components, held in [containerComponent]; [onSetupComponents] builds
 * them once, when the view is first created.
 */
abstract class BaseCompositeComponent<C, M : BaseComponentModel<*>>(model: M) : BaseComponent<C, M>(model) {
    companion object {
        /** Set when an action inside a composite ran, so the composite's own click can skip. */
        @JvmStatic
        var actionInvoked = false
    }

    val containerComponent: ContainerComponent = ContainerComponent.create()
    override val layoutResource = 0

    abstract fun onSetupComponents()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        containerComponent.createView(inflater, parent).also { onSetupComponents() }
}
