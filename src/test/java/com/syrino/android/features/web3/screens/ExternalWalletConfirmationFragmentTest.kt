package com.syrino.android.features.web3.screens

import android.view.View
import api.ApiServerRule
import api.idleUntil
import app.actions4.ScreenActionRunner
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** External gates (ScreenActionRunner 15) open at the wallet confirmation step, its own screen. */
@RunWith(RobolectricTestRunner::class)
class ExternalWalletConfirmationFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun externalGatesShowTheWalletConfirmation() {
        MainActivityTest.startMainScreen().use {
            ScreenActionRunner(15).run()
            idleUntil { FragmentNavigator.isShowingFragment(ExternalWalletConfirmationFragment::class.java) }
            val title = ArrayList<View>().also { FragmentNavigator.getCurrentFragment().requireView().findViewsWithText(it, "Wallet confirmation", View.FIND_VIEWS_WITH_TEXT) }
            assertEquals(1, title.size)
        }
    }
}
