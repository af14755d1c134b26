/*
 * Fills a horizontal ProgressBar from the current network's welcome checklist counts. The bar is
 * built in code rather than from a layout, and the counts are read again each time the view is
 * populated. A refreshed model therefore shows new numbers without any state being kept here.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.ui.bindings.ViewBindingFactory
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The welcome checklist's progress bar: how many of the network's checklist steps are done. */
class WelcomeProgressComponent(model: WelcomeChecklistModel) : BaseComponent<WelcomeProgressComponent, WelcomeChecklistModel>(model) {
    /**
     * This binding is read only in onPopulateView, where its root takes the max and the progress.
     */
    private val binding by AutoComponentViewBinding(this) { ViewBindingFactory(this, 2)() as ComponentWelcomeProgressBinding }

    /**
     * There is no layout resource, because onCreateView builds the view itself.
     */
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ProgressBar(inflater.context, null, android.R.attr.progressBarStyleHorizontal)

    override fun onPopulateView() {
        val checklist = Network.current().welcomeChecklist
        binding.root.apply {
            // The max is set before the progress because ProgressBar clamps progress to max. Going
            // from a total of 3 to 5 with 4 completed, setting progress first would store 3. A
            // total of 0 keeps the bar at 0.
            max = checklist.total
            progress = checklist.completed
        }
    }
}
