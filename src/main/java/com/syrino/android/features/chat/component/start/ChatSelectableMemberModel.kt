package com.syrino.android.features.chat.component.start

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One member row of a chat member picker: the member, whether it is selected, and its click handler. */
class ChatSelectableMemberModel(var memberData: MemberData = MemberData()) : BaseComponentModel<ChatSelectableMemberModel>() {
    var isSelected = false
    var isMultiSelectEnabled = false
    var onClickHandler: MNConsumer<in ChatSelectableMemberModel>? = null

    /** Takes over the member and its selected/enabled state from [data]. */
    fun copy(data: ChatSelectableMemberModel) {
        memberData = data.memberData
        isSelected = data.isSelected
        markEnabled(data.isEnabled)
    }

    fun markDisabled() = markEnabled(false)
}
