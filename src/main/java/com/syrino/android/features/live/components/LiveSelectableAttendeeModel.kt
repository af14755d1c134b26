package com.syrino.android.features.live.components

import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One row of the speaker picker: an attendee and whether it is picked. */
class LiveSelectableAttendeeModel(val attendee: LiveAttendeeAvatar) : BaseComponentModel<LiveSelectableAttendeeModel>() {
    val attendeeId get() = attendee.id
    var isSelected = false
}

/** The rows the speaker picker shows for its search term. */
class LiveSelectableAttendees : ArrayList<LiveSelectableAttendeeModel>() {
    fun selectMemberAt(index: Int) {
        this[index].isSelected = true
    }

    /** Only picked rows stay enabled: no more can be picked. */
    fun disableAllUnselected() = forEach { it.markEnabled(it.isSelected) }

    fun enableAll() = forEach { it.markEnabled(true) }
}
