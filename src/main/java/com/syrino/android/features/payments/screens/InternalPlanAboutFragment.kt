package com.syrino.android.features.payments.screens

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import app.dispatch.InternalPlanAboutConsumer
import app.dispatch.WarningButtonClickHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.LegacyButtonModel

/** About a bundle of this network: its name, its first plan's price, and the button that joins it once it can be bought. */
class InternalPlanAboutFragment : BaseSettingsFragment<InternalPlanAboutFragment>() {
    companion object {
        /** [presenceFilterID] picks which of the bundle's members it shows. */
        @JvmStatic
        @JvmOverloads
        fun create(bundle: BundleData, space: Network = Network.current(), presenceFilterID: String = "hosts_moderators") = InternalPlanAboutFragment().apply {
            arguments = Bundle().apply {
                putSerializable("bundle", bundle)
                putSerializable("space", space)
                putString("presence_filter", presenceFilterID)
            }
        }
    }

    val bundle: BundleData by lazy { getArgumentSafe("bundle", BundleData()) }
    val space: Network by lazy { getArgumentSafe("space", Network.current()) }
    val presenceFilterID: String by lazy { getArgumentSafe("presence_filter", "hosts_moderators") }
    var selectedPlan: PlanData = PlanData()
    /** Set once the bundle is bought or joined from here (kept in the arguments, so over a turn too). */
    private var purchased: Boolean
        get() = getArgumentSafe("purchased", false)
        set(value) { arguments?.putBoolean("purchased", value) }
    val isAlreadyPurchased get() = bundle is PurchasedBundleData || purchased
    /** Set once the bundle is on offer and not bought yet; only then does the button buy. */
    var canPurchase = false
    private var secondaryButton: LegacyButtonModel? = null

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(bundle.name)
        val plan = bundle.plans.firstOrNull() ?: return
        selectedPlan = plan
        addText(plan.buildPriceAmountWithIntervalText())
        secondaryButton = addSimpleButton(false, "") { button ->
            if (!canPurchase) return@addSimpleButton
            button.markBusy()
            PaymentController.beginPaymentFlow(this, lifecycleScope, bundle, selectedPlan) { button.markBusy(false) }
        }.model.markEnabled(false)
        // What the bundle gives access to (ProductListPopup, InternalPlanAboutConsumer 1).
        addSimpleGrey3TextButton(getString(R.string.plan_about_see_more), MNConsumer { InternalPlanAboutConsumer(this, 1).accept(ProductListItemSeeMoreModel()) })
        // The bundles on offer show as cards; once there are any, the button reads "Enroll now" (or "Already purchased") and buys.
        InternalPlanAboutConsumer(this, 2).accept(MNConsumer<Any> { bundles ->
            (bundles as List<*>).forEach { addBodyComponent(BundleCardComponent(BundleCardModel().populateFromBundle(it as BundleData))) }
        })
        // The bundle's members that presenceFilterID picks, one a line.
        InternalPlanAboutConsumer(this, 0).accept(MNConsumer<Any> { members -> (members as List<*>).forEach { addText((it as MemberData).fullName) }
            // Then all of them, a page at a time (WarningButtonClickHandler 0).
            addSimpleGrey3TextButton(getString(R.string.plan_about_see_all_members), MNConsumer { WarningButtonClickHandler(bundle.name, this, 0).run() })
        })
    }

    fun addBottomSpacer() = addSpacer()

    /** The bundle bought or joined: the button reads "Already purchased" and buys no more. */
    fun markPurchased() { purchased = true; canPurchase = false; setSecondaryButton(R.string.button_already_purchased, LegacyButtonStyle.DISABLED) }

    @JvmOverloads
    fun setSecondaryButton(@StringRes title: Int, style: LegacyButtonStyle = LegacyButtonStyle.FILL_SPACE) {
        secondaryButton?.setTitle(title)?.markEnabled(style != LegacyButtonStyle.DISABLED)
    }
}
