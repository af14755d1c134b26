package com.syrino.android.features.media.progress

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A progress bar's state: [currentProgress] in percent (0..100); setting it shows it. */
class ProgressBarModel : BaseComponentModel<ProgressBarModel>() {
    var currentProgress = 0
        @JvmName("assignCurrentProgress") set(value) {
            field = value
            markDirty()
        }

    fun setCurrentProgress(progress: Int) {
        currentProgress = progress
    }
}
