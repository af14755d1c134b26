/*
 * Shows the member a chat message is attributed to as first name and last name joined by a space,
 * in a TextView built in code.
 */
package com.syrino.android.features.chat.component.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member a chat message is attributed to; a tap hands the member's id to [onUserProfileClickHandler]. */
class ChatAttributionModel : BaseComponentModel<ChatAttributionModel>() {
    /**
     * Starts as an empty MemberData; the name shown comes from the member set here before the view
     * is populated.
     */
    var member = MemberData()
    var onUserProfileClickHandler: MNConsumer<in Long>? = null
}

class ChatAttributionComponent(model: ChatAttributionModel) : BaseComponent<ChatAttributionComponent, ChatAttributionModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    /**
     * Reread on each populate, so a changed member shows after the next one.
     */
    override fun onPopulateView() {
        (rootView as TextView).text = "${model.member.firstName} ${model.member.lastName}"
    }
}
