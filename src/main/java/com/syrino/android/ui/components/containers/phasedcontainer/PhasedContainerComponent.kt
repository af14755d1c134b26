/*
 * Stacks one child component per phase inside a container view and shows only the child whose
 * index equals the model's phase. Children must be in phases before the view is initialized, since
 * their views are added only then.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import app.deferred.DeferredInvoker
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Which of the container's phases shows. */
class PhasedContainerModel : BaseComponentModel<PhasedContainerModel>() {
    /**
     * Index into the component's phases: 0 shows the first, and a value that matches no index
     * hides every phase.
     */
    var phase = 0
        private set
}

/** Holds one component per phase and shows only the current phase's one. */
class PhasedContainerComponent(model: PhasedContainerModel = PhasedContainerModel()) :
    BaseComponent<PhasedContainerComponent, PhasedContainerModel>(model) {
    val binding by AutoComponentViewBinding(this) { DeferredInvoker(this, 0).invoke() as ComponentContainerBinding }
    val phases = mutableListOf<BaseComponent<*, *>>()

    override val layoutResource = R.layout.component_container

    override fun onInitializeLayout(view: View) {
        phases.forEach { binding.container.addView(it.createView(LayoutInflater.from(context), binding.container)) }
    }

    override fun onPopulateView() {
        // Children without a view are skipped. Hidden phases are GONE, so they take no space.
        phases.forEachIndexed { i, phase -> if (phase.hasView) phase.rootView.visibility = if (i == model.phase) View.VISIBLE else View.GONE }
    }
}
