/*
 * Shows a confirmation screen for switching a purchased subscription to its other plan. create
 * attaches the bundle as the "bundle" argument through HackUtil.attachFragmentArgs, and onCreate
 * reads it back as PurchasedBundleData, falling back to an empty instance. onSetupComponents takes
 * the pending plan when available as the current plan and asks the bundle for the opposite one. If
 * there is none, it shows only an error dialog. Otherwise it appends, in order, the explanation
 * text, the new price, a tax note, the date text and the confirm button.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.todo.base.IndexedAction
import com.syrino.android.ui.utils.DialogUtil

class SettingsPlanToggleFragment : BaseSettingsFragment<SettingsPlanToggleFragment>() {
    companion object {
        fun create(bundle: BundleData): SettingsPlanToggleFragment {
            val fragment = SettingsPlanToggleFragment()
            HackUtil.attachFragmentArgs(fragment, mapOf("bundle" to bundle))
            return fragment
        }
    }

    /**
     * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bundle: PurchasedBundleData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = getArgumentSafe("bundle", PurchasedBundleData())
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        val currentPlan = bundle.pendingPlanIfAvailable
        val oppositePlan = bundle.getOppositePlan(currentPlan)

        if (oppositePlan == null) {
            // In this case no title or body components are added, so the screen has only what the
            // base class set up.
            DialogUtil.showError(null, IndexedAction(13))
        } else {
            setTitle(R.string.settings_subscription_pending_title)

            // The body resource is formatted with the current plan's price amount text and the
            // opposite plan's interval text in lower case.
            addText(
                MNString.fromStringRes(R.string.settings_subscription_change_pending_body,
                    currentPlan.buildPriceAmountText(),
                    oppositePlan.intervalText.withLowerCase())
                    .get(this))
                .withTopMarginRes(R.dimen.spacing_medium)
                .withBottomMarginRes(R.dimen.spacing_medium)

            // The price shows the opposite plan, themed by the bundle's associated space and
            // centred.
            addBodyComponent(PriceComponent(PriceModel.createFromPlan(oppositePlan)
                .setThemeContext(bundle.associatedSpace) as PriceModel)
                .setStyle(PriceComponent.Style.SPACE)
                .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            )

            // The tax note depends on whether the current Network is tax-inclusive, not on the
            // plan.
            addBodyComponent(LegacyTextComponent.create(
                if (Network.current().isTaxInclusive) R.string.settings_payment_plan_taxes_inclusive else R.string.settings_payment_plan_taxes_applicable,
                LegacyTextStyle.TEXT_STYLE_3_GREY_3_REGULAR)
                    .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                    .withTopMarginRes(R.dimen.spacing_tiny))

            // The date filled into the resource is the end of the subscription's current period,
            // formatted as month, day and year.
            addText(
                resolveString(R.string.settings_subscription_change_pending_future,
                    TimeKeeper.formatMonthDayYear(bundle.subscription.currentPeriodEnd)))
                .withTopMarginRes(R.dimen.spacing_medium)

            // The button reuses the title string, and its handler receives this fragment, the
            // opposite plan and the code 21.
            addSimpleButton(
                false,
                R.string.settings_subscription_pending_title,
                ConversationToggleConsumer(this, oppositePlan, 21)
            )
                .withTopMarginRes(R.dimen.spacing_xlarge)
        }
    }
}
