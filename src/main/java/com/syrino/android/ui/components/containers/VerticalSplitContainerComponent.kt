/*
 * Stacks two child components using the component_split_container_vertical layout.
 * onInitializeLayout creates the top child's view inside splitContainerTop. When a bottom
 * component exists, its view goes inside splitContainerBottom; otherwise the bottom slot stays
 * empty.
 */
package com.syrino.android.ui.components.containers

import android.view.LayoutInflater
import android.view.View
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Two components one above the other: [topComponent], then [bottomComponent] (if any). */
class VerticalSplitContainerComponent(val topComponent: BaseComponent<*, *>, val bottomComponent: BaseComponent<*, *>?) :
    BaseComponent<VerticalSplitContainerComponent, ContainerModel>(ContainerModel()) {
    private val binding by AutoComponentViewBinding(this) { ComponentLazyDispatcher(this, 26)() as ComponentSplitContainerVerticalBinding }

    override val layoutResource = R.layout.component_split_container_vertical

    override fun onInitializeLayout(view: View) {
        val inflater = LayoutInflater.from(context)
        // Each child gets its own slot as parent, so its view's layout params fit that container.
        binding.splitContainerTop.addView(topComponent.createView(inflater, binding.splitContainerTop))
        // A null bottomComponent leaves splitContainerBottom without children.
        bottomComponent?.let { binding.splitContainerBottom.addView(it.createView(inflater, binding.splitContainerBottom)) }
    }
}
