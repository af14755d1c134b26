package com.syrino.android.features.media.progress

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A horizontal bar showing the model's progress (a video being processed). */
class ProgressBarComponent(model: ProgressBarModel) : BaseComponent<ProgressBarComponent, ProgressBarModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ProgressBar(inflater.context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    override fun onPopulateView() {
        (rootView as ProgressBar).progress = model.currentProgress
    }
}
