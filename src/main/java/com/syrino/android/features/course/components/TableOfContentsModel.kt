package com.syrino.android.features.course.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.services.CourseProgressService
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A course's table of contents; busy while its progress is being deleted, with callbacks for the outcome. */
class TableOfContentsModel : BaseComponentModel<TableOfContentsModel>() {
    val courseProgressService = CourseProgressService()
    var onProgressDeleted: MNAction? = null
    var onProgressDeleteFailed: MNConsumer<in CommandError>? = null
}
