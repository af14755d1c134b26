package com.syrino.android.features.notifications.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.ui.fragments.MBFragment

/** The notifications tab's first screen: the notifications list. */
@NotificationNavigation
class NotificationFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(R.string.notifications_title)
}
