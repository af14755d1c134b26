/*
 * A popup that lists a bundle's product names under its title. Its title-bar Join button hands the
 * private joinButton model to CallbackConsumer 4, which does the joining or buying.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import app.callbacks.CallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel

/** What buying [plan] of [bundle] gives access to: the bundle's products, one a line. */
class ProductListPopup : BaseSettingsFragment<ProductListPopup>() {
    companion object {
        @JvmStatic
        fun forBundle(bundle: BundleData, plan: PlanData) = ProductListPopup().apply {
            // Both values are stored serialized in the arguments and read back lazily by the
            // properties below.
            arguments = Bundle().apply { putSerializable("bundle", bundle); putSerializable("plan", plan) }
        }
    }

    val bundle: BundleData by lazy { getArgumentSafe("bundle", BundleData()) }
    val plan: PlanData by lazy { getArgumentSafe("plan", PlanData()) }

    /**
     * Its isBusy flag is what the Join click checks, so a tap made while a join is in progress is
     * ignored.
     */
    private val joinButton = ButtonGutterModel()

    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(bundle.name)
        // One text line per product. A bundle with no products shows only the title and the Join
        // button.
        bundle.products.forEach { addText(it.name) }
        // Its button joins or buys the bundle (CallbackConsumer 4), busy meanwhile.
        titleComponent.model.setPrimaryRightButton(R.string.product_list_join, MNConsumer { if (!joinButton.isBusy) CallbackConsumer(this, 4).accept(joinButton) }).markDirty()
    }
}
