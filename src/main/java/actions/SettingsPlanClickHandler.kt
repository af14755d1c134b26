/*
 * Builds the settings plan screen from a loaded purchased bundle and handles the clicks that
 * screen produces, with the behaviour picked by an integer kind fixed at construction. Kind 0
 * receives the bundle and clears the loading placeholder. It then saves the bundle on the fragment
 * and appends components for exactly one display mode, chosen from the subscription and plan
 * state, before rendering. Buttons added in kind 0 carry new handlers of kinds 4 and 5, plus
 * plan-selection handlers, all bound to the same fragment. Kinds 1, 5 and the fallback read
 * fragment.bundle, so they rely on kind 0 having stored it first.
 */
package actions

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.extensions.iff
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.todo.base.IndexedAction
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * One class serves as several callbacks, and kind decides what acceptThrows does, so the kind
 * passed at each construction site must match the meaning of the branch below.
 */
class SettingsPlanClickHandler
(
    val fragment: SettingsPlanFragment,
    val kind: Int,
) : MNConsumer<Any?>, Serializable
{
    // The expected type of data depends on kind: PurchasedBundleData for 0, CommandError for 3,
    // and ignored for every other kind. A value of the wrong type, or null where a cast is made,
    // makes the cast throw instead of being skipped.
    override fun acceptThrows(data: Any?)
    {
        // Kinds 2 and 4 run the same support action. Any value not listed, including negative
        // ones, falls through to the products screen.
        when (kind)
        {
            0 -> {
                val bundle  = data as PurchasedBundleData

                // The placeholder is removed before anything is appended, so the loading component
                // does not stay above the new content.
                fragment.removeBodyComponent(fragment.loadingPlaceholder)
                // Stored before building, because later clicks of kinds 1, 5 and the fallback read
                // fragment.bundle rather than receiving it as data.
                fragment.bundle = bundle
                fragment.setTitle(bundle.name)
                fragment.setPriceSummary(bundle)
                // The past-due and imported warning boxes are added before any mode section,
                // whatever mode is chosen below.
                fragment.addPastDueSubscriptionWarningBoxIfNecessary(fragment, bundle)
                if (bundle.subscription.isImported) {
                    fragment.addImportedBundlesWarningBox()
                }
                val plan = bundle.plan
                // Mode order matters: cancelled or archived wins first, then non-nonpaid bundles
                // branch by plan type (installment, subscription, token-gated, one-time, free),
                // and nonpaid comes last. A cancelled installment bundle therefore shows the past
                // mode, not the installment mode. A plan that matches none of the inner checks
                // gets no section but still gets the spacer and render.
                if (bundle.subscription.isCancelledOrArchived) {
                    Timber.d("Entering Past Subscription Mode...")
                    fragment.addSection(2131887940)
                    fragment.addAccessInformation()
                    if (plan.isSubscription) {
                        // iff picks between two string ids by the plan's yearly flag. In this mode
                        // it reads plan, while the active modes below read pendingPlanIfAvailable.
                        fragment.addLabeledText(2131888280, iff(plan.isYearly(), 2131886232, 2131887668))
                    }
                    // A blank or whitespace-only canceledAt adds no date row, so no empty date is
                    // formatted.
                    if (!bundle.subscription.canceledAt.isBlank()) {
                        val formatMonthDayYear = TimeKeeper.formatMonthDayYear(bundle.subscription.canceledAt)
                        fragment.addLabeledText(2131886352, formatMonthDayYear)
                    }
                    // Free plans show a fixed label and value pair. Apple payments show no price
                    // row, and other plans label the price differently for subscriptions than for
                    // one-time plans.
                    if (plan.isFree()) {
                        fragment.addLabeledText(2131887999, 2131886818)
                    } else if (!bundle.isApplePayment()) {
                        fragment.addLabeledText(
                            if (plan.isSubscription) 2131888282 else 2131887999,
                            bundle.subscription.currentPriceText.get(fragment)
                        )
                    }
                    // The status row always shows CANCELED in this mode, even when the
                    // subscription is archived rather than cancelled.
                    fragment.addLabeledText(
                        MNString.fromStringRes(2131888266),
                        SubscriptionStatus.getDisplayString(SubscriptionStatus.CANCELED),
                        SettingsPlanFragment.styleForStatus(SubscriptionStatus.CANCELED)
                    )
                    fragment.addContactSupportButton()
                    fragment.addInvoices()
                } else if (!bundle.isNonpaid()) {
                    if (plan.isInstallment) {
                        Timber.d("Entering Installment Plan Mode...")
                        fragment.addSection(2131887940)
                        fragment.addAccessInformation()
                        // The interval comes from the pending plan when one exists, so a scheduled
                        // switch shows its interval rather than the current one.
                        fragment.addLabeledText(2131888280, iff(
                            bundle.pendingPlanIfAvailable.isYearly(),
                            2131886232,
                            2131887668
                        ))
                        fragment.addLabeledText(
                            2131888256,
                            TimeKeeper.formatMonthDayYear(bundle.subscription.startedAt)
                        )
                        // The period-end row is left out once all installments are complete,
                        // because there is no further period to show.
                        if (bundle.subscription.status != SubscriptionStatus.INSTALLMENTS_COMPLETE) {
                            fragment.addLabeledText(
                                2131887792,
                                TimeKeeper.formatMonthDayYear(bundle.subscription.currentPeriodEnd)
                            )
                        }
                        fragment.addLabeledText(
                            2131888282,
                            bundle.subscription.currentPriceText.get(fragment)
                        )
                        // The coupon code row needs a non-empty coupon. The details row
                        // additionally needs non-blank details text.
                        if (!bundle.subscription.coupon.isEmpty()) {
                            fragment.addLabeledText(2131887981, bundle.subscription.coupon.code)
                            val couponDetailsText = bundle.subscription.couponDetailsText
                            if (!couponDetailsText.isBlank()) {
                                fragment.addLabeledText(2131887982, couponDetailsText)
                            }
                        }
                        // Progress is formatted from one string resource with completed count then
                        // total. For example, 3 and 12 are passed in that order as the two
                        // arguments.
                        fragment.addLabeledText(
                            2131886913,
                            MNString.fromStringRes(
                                2131887366,
                                bundle.subscription.completedInstallments,
                                plan.installmentCount
                            )
                        )
                        fragment.addStatusButton(bundle.subscription.status)
                        fragment.addContactSupportButton()
                        fragment.addInvoices()
                    } else if (plan.isSubscription) {
                        Timber.d("Entering Subscription Plan Mode...")
                        fragment.addSection(2131887940)
                        fragment.addAccessInformation()
                        fragment.addLabeledText(2131888280, iff(
                            bundle.pendingPlanIfAvailable.isYearly(),
                            2131886232,
                            2131887668
                        ))
                        fragment.addLabeledText(
                            2131888256,
                            TimeKeeper.formatMonthDayYear(bundle.subscription.startedAt)
                        )
                        // The period end is shown unless installments are complete, and then only
                        // when the subscription renews or a pending plan exists. With
                        // cancelAtPeriodEnd true and no pending plan it is hidden here, because
                        // the branch at the cancel check mentions currentPeriodEnd in its
                        // resubscribe text instead.
                        if (bundle.subscription
                                .status !== SubscriptionStatus.INSTALLMENTS_COMPLETE && (!bundle.subscription
                                .cancelAtPeriodEnd || bundle.hasPendingPlan())
                        ) {
                            fragment.addLabeledText(
                                2131887792,
                                TimeKeeper.formatMonthDayYear(bundle.subscription.currentPeriodEnd)
                            )
                        }
                        // Apple payments skip both the price row and the coupon rows in
                        // subscription mode.
                        if (!bundle.isApplePayment()) {
                            fragment.addLabeledText(
                                2131888282,
                                bundle.subscription.currentPriceText.get(fragment)
                            )
                            if (!bundle.subscription.coupon.isEmpty()) {
                                fragment.addLabeledText(2131887981, bundle.subscription.coupon.code)
                                val couponDetailsText2 = bundle.subscription.couponDetailsText
                                if (!couponDetailsText2.isBlank()) {
                                    fragment.addLabeledText(2131887982, couponDetailsText2)
                                }
                            }
                        }
                        if (bundle.subscription.cancelAtPeriodEnd && !bundle.hasPendingPlan()) {
                            // Subscription ends with the current period: show it as canceled and offer to resubscribe
                            fragment.addLabeledText(
                                MNString.fromStringRes(2131888266),
                                SubscriptionStatus.getDisplayString(SubscriptionStatus.CANCELED),
                                SettingsPlanFragment.styleForStatus(SubscriptionStatus.CANCELED)
                            )
                            // The resubscribe text, its button and the extra support button appear
                            // only for non-Apple bundles that allow resubscribing. Otherwise the
                            // cancelled status row is the only addition.
                            if (!bundle.isApplePayment() && bundle.canResubscribe) {
                                fragment.addText(
                                    fragment.resolveString(
                                        2131888088,
                                        TimeKeeper.formatMonthDayYear(bundle.subscription.currentPeriodEnd)
                                    )
                                )
                                // The resubscribe button selects the current plan again through a
                                // plan-selection handler of kind 0, and it gets a click analytics
                                // event attached to its model.
                                val resubscribeButton = fragment.addSimpleButton(
                                    false,
                                    2131888087,
                                    PlanSelectionHandler(fragment, plan, 0)
                                )
                                resubscribeButton.withTopMarginRes(2131166216)
                                (resubscribeButton.model as LegacyButtonModel).clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent.RESUBSCRIBE_BUTTON,
                                        null, null, ObjectType.BUTTON
                                    )
                                // The title is resolved once while building. The click goes to a
                                // kind 4 handler, which asks IntercomUtil again for the action at
                                // click time.
                                fragment.addSimpleButton(
                                    false,
                                    IntercomUtil.getSupportActionAndTitle(fragment).title.get(fragment),
                                    SettingsPlanClickHandler(fragment, 4)
                                ).withTopMarginRes(2131167032)
                            }
                        } else {
                            // This branch is reached when the subscription renews or has a pending
                            // plan. Only internal bundles get a status button here.
                            if (bundle.isInternalBundle()) {
                                fragment.addStatusButton(bundle.subscription.status)
                            }
                            if (!bundle.isApplePayment() && bundle.canResubscribe) {
                                // The opposite plan is computed against the pending plan when
                                // present. The change button appears only if one exists and the
                                // subscription is active, trialing or past due, and it uses
                                // plan-selection kind 1.
                                val oppositePlan = bundle.getOppositePlan(bundle.pendingPlanIfAvailable)
                                var hasChangePlanButton = false
                                if (oppositePlan != null && (bundle.subscription
                                        .isActiveOrTrialing || bundle.subscription.isPastDue)
                                ) {
                                    fragment.addSimpleButton(
                                        false,
                                        MNString.fromStringRes(2131888303, oppositePlan.intervalText)
                                            .get(fragment),
                                        PlanSelectionHandler(fragment, oppositePlan, 1)
                                    ).model.clickAnalyticsEventModel = ClickAnalyticsEventModel(
                                        ClickEvent.CHANGE_SUBSCRIPTION_BUTTON,
                                        null, null, ObjectType.BUTTON
                                    )
                                    hasChangePlanButton = true
                                }
                                val cancelButton = fragment.addSimpleButton(
                                    false,
                                    2131886350,
                                    SettingsPlanClickHandler(fragment, 5)
                                )
                                // The cancel button's top margin switches between the same two
                                // dimension ids used by the support button, depending on whether a
                                // change button sits above it.
                                cancelButton.withTopMarginRes(iff(hasChangePlanButton, 2131167032, 2131166307))
                                (cancelButton.model as LegacyButtonModel).clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent.CANCEL_SUBSCRIPTIONS_BUTTON,
                                        null, null, ObjectType.BUTTON
                                    )
                            }
                            // Contact support is added in this branch whatever the payment type.
                            // Only its top margin differs for Apple payments.
                            val contactSupportButton = fragment.addContactSupportButton()
                            contactSupportButton.withTopMarginRes(
                                iff(bundle.isApplePayment(), 2131166307, 2131167032)
                            )
                        }
                        // Billing information and invoices are added in both subscription
                        // sub-branches, after the buttons.
                        fragment.addBillingInformation()
                        fragment.addInvoices()
                    } else if (plan.isTokenGated) {
                        Timber.d("Entering Token Gate Mode...")
                        fragment.addSection(2131887940)
                        fragment.addAccessInformation()
                        fragment.addLabeledText(
                            2131888256,
                            TimeKeeper.formatMonthDayYear(bundle.purchase.createdAt)
                        )
                        fragment.addLabeledText(2131888399, plan.buildPriceAmountWithIntervalText())
                        fragment.addLabeledText(2131888508, bundle.purchase.shortAddress)
                        // Internal bundles get an interactive status button; others get plain
                        // status text. The one-time and free modes repeat this same split.
                        if (bundle.isInternalBundle()) {
                            fragment.addStatusButton(SubscriptionStatus.ACTIVE)
                        } else {
                            fragment.addStatusText(SubscriptionStatus.ACTIVE)
                        }
                        fragment.addContactSupportButton()
                    } else if (plan.isOneTimePurchase()) {
                        Timber.d("Entering Purchased Plan Mode...")
                        fragment.addSection(2131887940)
                        fragment.addAccessInformation()
                        fragment.addLabeledText(
                            2131888001,
                            TimeKeeper.formatMonthDayYear(bundle.purchase.createdAt)
                        )
                        // As in subscription mode, Apple payments show no price or coupon rows for
                        // one-time purchases.
                        if (!bundle.isApplePayment()) {
                            fragment.addLabeledText(
                                2131887999,
                                bundle.purchase.currentPriceText.get(fragment)
                            )
                            if (!bundle.purchase.coupon.isEmpty()) {
                                fragment.addLabeledText(2131887981, bundle.purchase.coupon.code)
                                val couponDetailsText3 = bundle.purchase.couponDetailsText
                                if (!couponDetailsText3.isBlank()) {
                                    fragment.addLabeledText(2131887982, couponDetailsText3)
                                }
                            }
                        }
                        if (bundle.isInternalBundle()) {
                            fragment.addStatusButton(SubscriptionStatus.PAID)
                        } else {
                            fragment.addStatusText(SubscriptionStatus.PAID)
                        }
                        fragment.addContactSupportButton()
                        // In one-time mode billing information is added only for Apple payments,
                        // unlike subscription mode, which always adds it.
                        if (bundle.isApplePayment()) {
                            fragment.addBillingInformation()
                        }
                        fragment.addInvoices()
                    } else if (plan.isFree()) {
                        Timber.d("Entering Free Plan Mode...")
                        fragment.addSection(2131887940)
                        fragment.addAccessInformation()
                        if (bundle.isInternalBundle()) {
                            // For internal bundles the created date appears only when gatesStatus
                            // is null. Non-internal bundles always show it.
                            if (bundle.gatesStatus == null) {
                                fragment.addLabeledText(
                                    2131888001,
                                    TimeKeeper.formatMonthDayYear(bundle.subscription.createdAt)
                                )
                            }
                        } else {
                            fragment.addLabeledText(
                                2131888001,
                                TimeKeeper.formatMonthDayYear(bundle.subscription.createdAt)
                            )
                        }
                        fragment.addLabeledText(2131887999, 2131886818)
                        if (bundle.isInternalBundle()) {
                            fragment.addStatusButton(SubscriptionStatus.PAID)
                        } else {
                            fragment.addStatusText(SubscriptionStatus.PAID)
                        }
                        // The divider gets fixed vertical margins and a full width. markDirty is
                        // called after the width is set directly on its model.
                        val addDivider = fragment.addDivider()
                        addDivider.withTopMarginRes(2131166318)
                        addDivider.withBottomMarginRes(2131166139)
                        addDivider.model.width = MNDimen.MATCH_PARENT
                        addDivider.model.markDirty()
                        // Internal bundles get the manage button and support section, while others
                        // get a single contact support button with a top margin.
                        if (bundle.isInternalBundle()) {
                            fragment.addManageButton()
                            fragment.addSupportSection()
                        } else {
                            fragment.addContactSupportButton().withTopMarginRes(2131166263)
                        }
                    }
                } else {
                    // Nonpaid mode always adds an ACTIVE status button, even for non-internal
                    // bundles, unlike the free mode's text-or-button split.
                    Timber.d("Entering Nonpaid Plan Mode...")
                    fragment.addSection(2131887940)
                    fragment.addAccessInformation()
                    if (bundle.isInternalBundle()) {
                        if (bundle.gatesStatus == null) {
                            fragment.addLabeledText(
                                2131888001,
                                TimeKeeper.formatMonthDayYear(bundle.subscription.createdAt)
                            )
                        }
                    } else {
                        fragment.addLabeledText(
                            2131888001,
                            TimeKeeper.formatMonthDayYear(bundle.subscription.createdAt)
                        )
                    }
                    fragment.addStatusButton(SubscriptionStatus.ACTIVE)
                    val addDivider2 = fragment.addDivider()
                    addDivider2.withTopMarginRes(2131166318)
                    addDivider2.withBottomMarginRes(2131166139)
                    addDivider2.model.width = MNDimen.MATCH_PARENT
                    addDivider2.model.markDirty()
                    if (bundle.isInternalBundle()) {
                        fragment.addManageButton()
                        fragment.addSupportSection()
                    } else {
                        fragment.addContactSupportButton().withTopMarginRes(2131166263)
                    }
                }
                // The spacer and renderAndPopulate run after every mode, so nothing added above
                // shows until this final call.
                fragment.addSpacer()
                fragment.renderAndPopulate()
            }
            1 -> {
                // viewLifecycleOwner throws when the fragment has no view, and plans.first()
                // throws when the bundle has no plans. Not owned by the screen: a refusal come
                // after a turn still shows.
                InternalOnboarding.launchOnboarding(
                    null,
                    fragment.viewLifecycleOwner.lifecycleScope,
                    fragment.bundle,
                    fragment.bundle.plans.first(),
                    null,
                    true,
                    PlanOnboardingHandler(fragment, 0)
                )
            }
            // data is ignored; the support action is looked up and run at click time.
            2 -> {
                IntercomUtil.getSupportActionAndTitle(fragment).action.run()
            }
            3 -> {
                // The cast throws if this kind receives anything other than a CommandError.
                val error = data as CommandError
                // When the fragment is flagged to exit, the error is not shown and navigation goes
                // back instead; otherwise it is logged and shown in an error dialog.
                if (fragment.shouldExit) {
                    FragmentNavigator.handleBackPressed()
                } else {
                    Timber.e(error)
                    DialogUtil.showError(error, IndexedAction(12))
                }
            }
            4 -> {
                IntercomUtil.getSupportActionAndTitle(fragment).action.run()
            }
            5 -> {
                // The cancel flow opens for the stored bundle, so this click depends on kind 0
                // having set fragment.bundle.
                FragmentNavigator.showFragment(
                    SettingsCancelFragment.create(
                        fragment.bundle
                    )
                )
            }
            else -> {
                // The fallback for every unlisted kind opens the products screen for the stored
                // bundle.
                FragmentNavigator.showFragment(
                    SettingsProductsFragment.forBundle(
                        fragment.bundle
                    )
                )
            }
        }
    }

}
