package com.syrino.android.features.payments

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment

/** Opens the about screen of a bundle: the network-membership one for external bundles, else the one inside the network. */
class PlanAboutLauncher private constructor(private val bundle: BundleData) {
    companion object {
        @JvmStatic
        fun forBundle(bundle: BundleData) = PlanAboutLauncher(bundle)
    }

    /** Shows the screen, unless it is the one shown already (a product list's Join goes back to it). */
    fun go() = FragmentNavigator.getCurrentFragment().let { shown ->
        if ((shown as? ExternalPlanAboutFragment)?.bundle?.id != bundle.id && (shown as? InternalPlanAboutFragment)?.bundle?.id != bundle.id)
            FragmentNavigator.showFragment(if (bundle.isExternalBundle) ExternalPlanAboutFragment.create(bundle) else InternalPlanAboutFragment.create(bundle))
    }
}
