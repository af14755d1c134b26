package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.fragments.MBFragment

/** The welcome shown to someone who joined by a member's invite: it offers to greet the [inviter] or see their profile. */
class WelcomeFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = titleView(R.string.invitee_welcome_title)

    companion object {
        private var inviter = MemberData()

        /** The member whose invite brought the user in. */
        @JvmStatic
        fun inviter() = inviter
    }
}
