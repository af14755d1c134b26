package com.syrino.android.features.payments.screens

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.LegacyButtonModel

/** About a bundle of this network: its name, its first plan's price, and the button that joins it once it can be bought. */
class InternalPlanAboutFragment : BaseSettingsFragment<InternalPlanAboutFragment>() {
    companion object {
        @JvmStatic
        fun create(bundle: BundleData) = InternalPlanAboutFragment().apply { arguments = Bundle().apply { putSerializable("bundle", bundle) } }
    }

    val bundle: BundleData by lazy { getArgumentSafe("bundle", BundleData()) }
    val isAlreadyPurchased get() = bundle is PurchasedBundleData
    /** Set once the bundle is on offer and not bought yet; only then does the button buy. */
    var canPurchase = false
    private var secondaryButton: LegacyButtonModel? = null

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(bundle.name)
        val plan = bundle.plans.firstOrNull() ?: return
        addText(plan.buildPriceAmountWithIntervalText())
        secondaryButton = addSimpleButton(false, "") { button ->
            if (!canPurchase) return@addSimpleButton
            button.markBusy()
            InternalOnboarding.launchOnboarding(this, lifecycleScope, bundle, plan) { _, _ -> button.markBusy(false) }
        }.model.markEnabled(false)
    }

    @JvmOverloads
    fun setSecondaryButton(@StringRes title: Int, style: LegacyButtonStyle = LegacyButtonStyle.FILL_SPACE) {
        secondaryButton?.setTitle(title)?.markEnabled(style != LegacyButtonStyle.DISABLED)
    }
}
