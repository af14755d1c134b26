package com.syrino.android.features.payments.screens

import android.os.Bundle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** What buying [plan] of [bundle] gives access to: the bundle's products, one a line. */
class ProductListPopup : BaseSettingsFragment<ProductListPopup>() {
    companion object {
        @JvmStatic
        fun forBundle(bundle: BundleData, plan: PlanData) = ProductListPopup().apply {
            arguments = Bundle().apply { putSerializable("bundle", bundle); putSerializable("plan", plan) }
        }
    }

    val bundle: BundleData by lazy { getArgumentSafe("bundle", BundleData()) }
    val plan: PlanData by lazy { getArgumentSafe("plan", PlanData()) }

    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(bundle.name)
        bundle.products.forEach { addText(it.name) }
    }
}
