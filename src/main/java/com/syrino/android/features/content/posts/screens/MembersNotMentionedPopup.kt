package com.syrino.android.features.content.posts.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/** Tells the writer that the members it mentioned but who can't see the content won't be notified. */
object MembersNotMentionedPopup {
    /** One member is named, several are counted; gives back the message shown. */
    @JvmStatic
    fun showAppropriateDialog(members: ArrayList<*>): Any {
        val message = if (members.size == 1) {
            MNString.fromStringRes(R.string.member_not_mentioned, (members[0] as? MemberData)?.fullName ?: members[0].toString())
        } else {
            MNString.fromPluralStringRes(R.plurals.members_not_mentioned, members.size, members.size)
        }
        SmallDialogBuilder().withTitle(R.string.members_not_mentioned_title).withSubtitle(message).show()
        return message
    }
}
