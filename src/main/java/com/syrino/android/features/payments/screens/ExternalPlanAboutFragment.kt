/*
 * Builds a bundle's about screen from its serialized arguments. It shows the title, one price line
 * per plan, a see-more button and then the hosts' names. The host names are added later, when
 * PlanAboutConsumer(this, 0) calls back with the list, so they land below the button.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import app.dispatch.PlanAboutConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** About a bundle that makes one a member of a network: its name, its plans' prices and its hosts. */
class ExternalPlanAboutFragment : BaseSettingsFragment<ExternalPlanAboutFragment>() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(bundle: BundleData, space: Network = Network.current()) = ExternalPlanAboutFragment().apply {
            arguments = Bundle().apply { putSerializable("bundle", bundle); putSerializable("space", space) }
        }
    }

    val bundle: BundleData by lazy { getArgumentSafe("bundle", BundleData()) }
    /**
     * When the argument is missing, Network.current() is taken when space is first read, not when
     * the fragment was created.
     */
    val space: Network by lazy { getArgumentSafe("space", Network.current()) }
    var selectedPlan: PlanData = PlanData()

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(bundle.name)
        bundle.plans.firstOrNull()?.let { selectedPlan = it }
        // One line per plan, in the bundle's own order. For example, two plans give two price
        // lines.
        bundle.plans.forEach { addText(it.buildPriceAmountWithIntervalText()) }
        // What the bundle gives access to (ProductListPopup, PlanAboutConsumer 1).
        addSimpleGrey3TextButton(getString(R.string.plan_about_see_more), MNConsumer { PlanAboutConsumer(this, 1).accept(ProductListItemSeeMoreModel()) })
        // The bundle's hosts and moderators, one a line.
        PlanAboutConsumer(this, 0).accept(MNConsumer<Any> { hosts -> (hosts as List<*>).forEach { addText((it as MemberData).fullName) } })
    }
}
