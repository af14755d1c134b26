/*
 * Hosts one child component inside a plain FrameLayout made in code, so layoutResource is 0.
 * onInitializeLayout creates the child's view with the frame as its parent and adds it to the
 * frame.
 */
package com.syrino.android.ui.components.containers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** [childComponent] held in a frame of its own. */
class FrameComponent(val childComponent: BaseComponent<*, *>) : BaseComponent<FrameComponent, ContainerModel>(ContainerModel()) {
    private val binding by AutoComponentViewBinding(this) { ComponentLazyDispatcher(this, 24)() as ComponentFrameBinding }

    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = FrameLayout(inflater.context)

    /**
     * The child's view is created here with the frame passed as parent, so the child can build
     * layout params that fit a FrameLayout.
     */
    override fun onInitializeLayout(view: View) = binding.root.addView(childComponent.createView(LayoutInflater.from(context), binding.root))
}
