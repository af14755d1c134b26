package com.syrino.android.features.onboarding.internal

import app.actions6.MembershipStatusConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.feed.screens.FeedResultConsumer
import com.syrino.android.features.onboarding.OnboardingNavigator
import com.syrino.android.features.onboarding.models.RequestAccess
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.payments.Billing
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

/** Onboarding of a member into a plan inside the network: plan, questions, payment. */
object InternalOnboarding {
    class Navigator : OnboardingNavigator<InternalOnboardingStrategy, InternalOnboardingScreen>({ it.screens }) {
        fun beginLaunch() = beginStrategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING)
        fun beginCompletion() = beginStrategy(InternalOnboardingStrategy.COMPLETION)
    }

    /** What is being bought. */
    class PaymentInfo {
        var bundle = BundleData()
        var plan = PlanData()
        var bundleInviteToken: String? = null
    }

    val navigator = Navigator()
    val paymentInfo = PaymentInfo()
    val membershipStatus = InternalMembershipStatus()
    /** The bundle's questions and the member's answers. */
    val requestAccess = RequestAccess()
    /** The gates a plan may have that onboarding can take the member through (a wallet's tokens). */
    val supportedGateTypes = listOf("token_gated")
    /** Hears the hosts' answer to the member's invite request (realtime); the pending approval screen sets its own while it shows. */
    var hostApprovalCallback: MNConsumer<in InviteRequestUpdateData> = FeedResultConsumer(4)

    /**
     * Buys [plan] of [bundle] for the member; [onComplete] hears how it ended. A plan with a price
     * is charged first, and is bought only once billing says it was paid.
     */
    fun launchOnboarding(
        owner: Any?,
        coroutineScope: CoroutineScope,
        bundle: BundleData,
        plan: PlanData,
        bundleInviteToken: String? = null,
        modifyPlan: Boolean = false,
        onComplete: MNBiConsumer<in InternalOnboardingResultStatus, Any?>,
    ) {
        paymentInfo.bundle = bundle
        paymentInfo.plan = plan
        paymentInfo.bundleInviteToken = bundleInviteToken
        // A bundle the member has, its gates not all passed, not a plan change: its membership status is checked and shown (a problem: MembershipStatusConsumer 1).
        if (!modifyPlan && (bundle as? PurchasedBundleData)?.gatesStatus != null) {
            NetworkPresenter.createInternalMembershipStatus(owner, bundle.id, plan.id, bundleInviteToken, { status ->
                membershipStatus.data = status
                status.problem?.let { MembershipStatusConsumer(InternalMembershipStatusFragmentModel(), 1).accept(it) }
                    ?: navigator.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }, { ToastUtil.showError(it); onComplete.accept(InternalOnboardingResultStatus.ERROR, null) })
            return
        }
        if (!plan.isFree && !bundle.isNonpaid && !Billing.charge(plan)) {
            ToastUtil.showError(R.string.payment_unpaid)
            onComplete.accept(InternalOnboardingResultStatus.ERROR, null)
            return
        }
        val done = { status: InternalOnboardingResultStatus -> onComplete.accept(status, null) }
        if (modifyPlan) {
            NetworkPresenter.changeBundlePlan(owner, bundle.id, plan.id, { done(InternalOnboardingResultStatus.PLAN_PURCHASED) },
                { ToastUtil.showError(it); done(InternalOnboardingResultStatus.ERROR) })
        } else {
            NetworkPresenter.buyBundle(owner, bundle.id, plan.id, bundleInviteToken, null, null, { done(InternalOnboardingResultStatus.PLAN_PURCHASED) },
                { ToastUtil.showError(it); done(InternalOnboardingResultStatus.ERROR) })
        }
    }

    /** The space the member is being onboarded into: the bundle being bought. */
    val currentSpace get() = paymentInfo
}
