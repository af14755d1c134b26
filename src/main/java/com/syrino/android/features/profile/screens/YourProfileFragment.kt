package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.ui.fragments.MBFragment

/** The profile tab's first screen: the member's own profile. */
@ProfileNavigation
class YourProfileFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(R.string.profile_title)
}
