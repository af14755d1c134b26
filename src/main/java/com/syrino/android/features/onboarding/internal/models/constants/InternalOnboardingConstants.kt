package com.syrino.android.features.onboarding.internal.models.constants

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen.*

/** How an internal onboarding run ended, as its onComplete hears it. */
enum class InternalOnboardingResultStatus { PLAN_PURCHASED, COMPLETED, DISMISSED, ERROR, CANCELED }

enum class InternalOnboardingScreen { PLAN_SELECTION, SCREENING_QUESTIONS, PENDING_APPROVAL, MEMBERSHIP_STATUS, PAYMENT_CONFIRMATION, WALLET_CONFIRMATION, CANCEL_PROGRESS }

/** Each strategy is the run of screens it shows; COMPLETION shows none and ends onboarding. */
enum class InternalOnboardingStrategy(vararg val screens: InternalOnboardingScreen) {
    MEMBERSHIP_STATUS(InternalOnboardingScreen.MEMBERSHIP_STATUS),
    PRIVATE_QUESTIONS_AND_APPROVAL(SCREENING_QUESTIONS, PENDING_APPROVAL),
    PLAN_MODIFICATION(PLAN_SELECTION, WALLET_CONFIRMATION, PAYMENT_CONFIRMATION),
    LAUNCH_INTERNAL_ONBOARDING(PLAN_SELECTION, SCREENING_QUESTIONS, PAYMENT_CONFIRMATION),
    PAID_TAIL(PAYMENT_CONFIRMATION),
    INTERNAL_GATES(WALLET_CONFIRMATION, PAYMENT_CONFIRMATION),
    CANCEL_PROGRESS(InternalOnboardingScreen.CANCEL_PROGRESS),
    COMPLETION,
}

enum class InternalMembershipProblem { PAYMENT_FAILED, PENDING_APPROVAL, REJECTED }
