/*
 * A drawer page whose view is only a title view for switching networks; it carries a public flag
 * for the time a switch runs.
 */
package com.syrino.android.features.drawer.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.ui.fragments.MBFragment

/** The drawer's page that switches networks; [switchInProgress] while a switch runs. */
class SwitcherPageFragment : MBFragment() {
    /**
     * Starts false; nothing in this class sets it.
     */
    var switchInProgress = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(R.string.menu_switch_networks)
}
