package com.syrino.android.app.navigation.bottom

import com.syrino.android.ui.fragments.MBFragment

/** The main screen, in either form: routes a screen into the bottom tab it belongs to. */
interface IMainFragment {
    fun showFragmentInTabs(fragment: MBFragment)
}
