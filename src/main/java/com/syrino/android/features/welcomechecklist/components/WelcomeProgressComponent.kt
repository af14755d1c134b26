package com.syrino.android.features.welcomechecklist.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The welcome checklist's progress bar: how many of the network's checklist steps are done. */
class WelcomeProgressComponent(model: WelcomeChecklistModel) : BaseComponent<WelcomeProgressComponent, WelcomeChecklistModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ProgressBar(inflater.context, null, android.R.attr.progressBarStyleHorizontal)

    override fun onPopulateView() {
        val checklist = Network.current().welcomeChecklist
        (rootView as ProgressBar).apply {
            max = checklist.total
            progress = checklist.completed
        }
    }
}
