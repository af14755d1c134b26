package app.onboarding2

import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Mode 0 loads the joining network's external bundles (not the internal ones) from the API stand-in and hands their list on. */
@RunWith(RobolectricTestRunner::class)
class PlanSelectionActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun loadsTheBundlesForThePlanScreen() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            idleUntil { Network.current() != null }
            val fragment = InternalPlanSelectionFragment().apply { show() }
            idleUntil { fragment.isAdded }
            var got: List<*>? = null
            PlanSelectionAction(fragment, 0).accept(MNConsumer<Any?> { got = it as List<*> })
            idleUntil { got != null }
            assertEquals(listOf(300L, 330L), got!!.map { (it as BundleData).id })
        }
    }
}
