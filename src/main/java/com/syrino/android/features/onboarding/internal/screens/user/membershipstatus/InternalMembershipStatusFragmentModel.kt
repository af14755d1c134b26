package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import android.graphics.Color
import app.actions6.MembershipStatusConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.ui.components.PlaceholderModel

/** Model behind onboarding's membership status screen: the ways on from where the member stands. */
class InternalMembershipStatusFragmentModel : BaseInternalOnboardingFragmentModel() {
    companion object {
        /** A failed payment goes back to paying, a pending approval to its wait; a rejection leaves. */
        @JvmStatic
        fun handleMembershipProblem(model: InternalMembershipStatusFragmentModel, problem: InternalMembershipProblem) = when (problem) {
            InternalMembershipProblem.PAYMENT_FAILED -> model.beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
            InternalMembershipProblem.PENDING_APPROVAL ->
                model.beginStrategy(InternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL, InternalOnboardingScreen.PENDING_APPROVAL)
            InternalMembershipProblem.REJECTED -> model.exitCallback()
        }
    }

    val loadingComponent = PlaceholderModel(Color.DKGRAY).gone()

    /** Leaves onboarding; whoever opened it may set its own. */
    var exitCallback: () -> Unit = {
        InternalOnboarding.navigator.beginCompletion()
        FragmentNavigator.handleBackPressed()
    }

    /** The status screen's second button; it leaves unless set otherwise. */
    var secondaryAction = MNAction { exitCallback() }

    /** Starts [strategy] at [screen], past the screens before it. */
    fun beginBypassStrategy(strategy: InternalOnboardingStrategy, screen: InternalOnboardingScreen) = beginStrategy(strategy, screen)

    /** Reloads the member, whose purchases carry the status, then shows the status again. */
    fun refreshStatus() {
        loadingComponent.show()
        User.current().refresh(true, {
            loadingComponent.gone()
            beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }, MembershipStatusConsumer(this, 2))
    }

    /** Shows the bundle's plans, to pick another. */
    fun navigateToInternalPlans() = beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
}
