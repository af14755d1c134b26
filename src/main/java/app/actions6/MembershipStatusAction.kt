/*
 * Turns an integer id, fixed at construction, into one handler on an
 * InternalMembershipStatusFragmentModel, so one serializable MNAction class serves many buttons.
 * runThrows switches on the id and either starts an onboarding strategy, starts a bypass strategy
 * at plan selection, refreshes status, runs the model's secondaryAction or calls its exitCallback.
 * The model is a non-transient field, so serializing an action also serializes the model it holds.
 */
package app.actions6

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel

import java.io.Serializable

class MembershipStatusAction(
    private val model: InternalMembershipStatusFragmentModel,
    private val actionId: Int
) : MNAction, Serializable {

    /**
     * Ids 1 to 6, 18 and any id outside 0 to 18 all call exitCallback, so an unknown id falls back
     * to exiting instead of throwing.
     */
    override fun runThrows() {
        when (actionId) {
            0 -> model.beginStrategy(InternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
            1 -> model.exitCallback.invoke()
            2 -> model.exitCallback.invoke()
            3 -> model.exitCallback.invoke()
            4 -> model.exitCallback.invoke()
            5 -> model.exitCallback.invoke()
            6 -> model.exitCallback.invoke()
            7 -> model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
            8 -> model.refreshStatus()
            // Ids 9, 10 and 11 share one target: the launch-onboarding strategy entered directly
            // at PLAN_SELECTION through beginBypassStrategy rather than beginStrategy.
            9 -> model.beginBypassStrategy(
                InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING,
                InternalOnboardingScreen.PLAN_SELECTION,
            )
            10 -> model.beginBypassStrategy(
                InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING,
                InternalOnboardingScreen.PLAN_SELECTION,
            )
            11 -> model.beginBypassStrategy(
                InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING,
                InternalOnboardingScreen.PLAN_SELECTION,
            )
            // Ids 12 to 14 defer to the model's secondaryAction, so their effect depends on how
            // the model was built.
            12 -> model.secondaryAction.run()
            13 -> model.secondaryAction.run()
            14 -> model.secondaryAction.run()
            15 -> {
                // Order matters here: isNonpaidBundle is tested first, so a status with both it
                // and isFirstPlanTokenGated true goes to PAYMENT_CONFIRMATION. WALLET_CONFIRMATION
                // opens only when isNonpaidBundle is false and isFirstPlanTokenGated is true.
                // Every other case, including isFirstPlanFree, lands on PAYMENT_CONFIRMATION.
                when {
                    InternalOnboarding.membershipStatus.isNonpaidBundle -> {
                        model.beginStrategy(
                            InternalOnboardingStrategy.PLAN_MODIFICATION,
                            InternalOnboardingScreen.PAYMENT_CONFIRMATION
                        )
                    }
                    InternalOnboarding.membershipStatus.isFirstPlanTokenGated -> {
                        model.beginStrategy(
                            InternalOnboardingStrategy.PLAN_MODIFICATION,
                            InternalOnboardingScreen.WALLET_CONFIRMATION
                        )
                    }
                    InternalOnboarding.membershipStatus.isFirstPlanFree -> {
                        model.beginStrategy(
                            InternalOnboardingStrategy.PLAN_MODIFICATION,
                            InternalOnboardingScreen.PAYMENT_CONFIRMATION,
                        )
                    }
                    else -> {
                        model.beginStrategy(
                            InternalOnboardingStrategy.PLAN_MODIFICATION,
                            InternalOnboardingScreen.PAYMENT_CONFIRMATION
                        )
                    }
                }
            }
            // Ids 16 and 17 start their strategies without naming a starting screen.
            16 -> model.beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
            17 -> model.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            18 -> model.exitCallback.invoke()
            else -> model.exitCallback.invoke()
        }
    }

}
