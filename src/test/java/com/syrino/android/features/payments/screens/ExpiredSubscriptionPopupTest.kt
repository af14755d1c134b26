/*
 * Opens a space list, taps a space whose subscription has expired and checks the popup that
 * appears. Its Go button must show that space, and its Back button, on a second opening, must
 * return to the network's root. Each step waits on the shown fragment and on whether the
 * full-screen dialog is showing, not on fixed delays.
 */
package com.syrino.android.features.payments.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space whose subscription expired for the member, opened, shows the expired-subscription popup once it and the member have loaded again (DispatchAction 7). */
@RunWith(RobolectricTestRunner::class)
class ExpiredSubscriptionPopupTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun itsGoButtonShowsTheSpaceAndItsBackButtonTheNetworksRoot() {
        // The member's canceled Founders Club subscription was Metalwork's, a space they are not in.
        api.server.data.getAsJsonArray("bundles")[3].asJsonObject.addProperty("spaceId", 201)
        // use closes the controller when the block ends, even when an assertion fails.
        MainActivityTest.startMainScreen().use { controller ->
            FragmentNavigator.showFragment(SolmeBexCollectionFragment.create(1))
            // Used for both openings. It searches the whole window, not one fragment; isShown
            // skips hidden views with the same text. It clicks the space, waits for the popup and
            // returns the popup's TextViews.
            fun popup(): List<TextView> {
                val space = { views(controller.get().window.decorView).firstOrNull { it is TextView && it.isShown && it.text == "Metalwork" } }
                idleUntil { space() != null }
                space()!!.performClick()
                idleUntil { FragmentNavigator.shownFragment() is ExpiredSubscriptionPopup }
                return views(FragmentNavigator.shownFragment()!!.requireView()).filterIsInstance<TextView>()
            }
            val texts = popup()
            assertTrue(texts.any { "Your subscription to Metalwork has expired" in it.text })
            texts.first { it.text == "Go to the space" }.performClick()
            // Waits for the dialog to close and for the space's fragment, so the id check below
            // reads the screen Go opened.
            idleUntil { !FullScreenContainerDialog.isShowing() && (FragmentNavigator.shownFragment() as? SolmeBexFragment)?.spaceData?.name == "Metalwork" }
            // 201 is the spaceId given to bundle 3 above, so the popup opened the space named by
            // that field.
            assertEquals(201L, (FragmentNavigator.shownFragment() as SolmeBexFragment).spaceData.id)
            // Opened again, its Back to the network returns to the network's root.
            controller.get().onBackPressedDispatcher.onBackPressed()
            // Back from the space returns to the list, so popup() can tap the space again.
            popup().first { it.text == "Back to the network" }.performClick()
            idleUntil { FragmentNavigator.shownFragment() is LegacyMainFragment }
            // The dialog is closed too, not just covered by the root.
            assertFalse(FullScreenContainerDialog.isShowing())
        }
    }

    /**
     * Depth-first, each parent before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
