package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.WelcomeChecklist
import com.syrino.android.data.models.Event
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A checklist row; a row for an event shows that event, and a tap goes to [onClickHandler]. */
class ChecklistItemModel : BaseComponentModel<ChecklistItemModel>() {
    var event: Event? = null
        private set
    var onClickHandler: MNConsumer<in ChecklistItemModel>? = null
        private set

    fun setEvent(event: Event?) = apply { this.event = event }
    fun setOnClickHandler(handler: MNConsumer<in ChecklistItemModel>?) = apply { onClickHandler = handler }

    /** The welcome checklist step this row shows. */
    var item = WelcomeChecklist.Item()
}
