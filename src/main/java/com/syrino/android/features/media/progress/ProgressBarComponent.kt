package com.syrino.android.features.media.progress

import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A horizontal bar showing the model's progress (a video being processed). */
class ProgressBarComponent(model: ProgressBarModel) : BaseComponent<ProgressBarComponent, ProgressBarModel>(model) {
    override val layoutResource = R.layout.component_progress_bar

    override fun onPopulateView() {
        (rootView as ProgressBar).progress = model.currentProgress
    }
}
