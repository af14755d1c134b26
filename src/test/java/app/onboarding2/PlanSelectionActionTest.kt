/*
 * Starts the main activity with no network chosen and waits until Network.current() is set. Only
 * then does it begin the onboarding launch. It then polls the plan selection screen's text views
 * until the expected bundle names appear.
 */
package app.onboarding2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mode 0 loads the joining network's external bundles (not the internal ones) from the API stand-in for the plan screen. */
@RunWith(RobolectricTestRunner::class)
class PlanSelectionActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun thePlanScreenListsTheNetworksBundles() {
        // The controller is used to find the plan screen in the activity's fragment container.
        MainActivityTest.startWithoutNetwork().use { controller ->
            idleUntil { Network.current() != null }
            // Called only after a current network exists, so the plan screen has a network whose
            // bundles it can load.
            InternalOnboarding.navigator.beginLaunch()
            // Gives an empty list while the container holds some other fragment or has no view
            // yet, so the wait below keeps polling instead of failing.
            fun texts() = (controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as? InternalPlanSelectionFragment)
                ?.view?.let { views(it).filterIsInstance<TextView>().map { t -> t.text.toString() } }.orEmpty()
            // Waits for the second name in the expected order.
            idleUntil { "Founders Club" in texts() }
            // Keeps only the three known names, in screen order. The assertion therefore checks
            // that Makers Pro comes before Founders Club and that Woodworking Pass is absent.
            assertEquals(listOf("Makers Pro", "Founders Club"), texts().filter { it in listOf("Makers Pro", "Founders Club", "Woodworking Pass") })
        }
    }

    /**
     * Walks the tree depth first: the view itself, then each child's subtree in child order. A
     * view that is not a ViewGroup yields just itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
