/*
 * Decides whether a fetched membership status can be reused or a new one must be created, then
 * reports through onReady or onError. acceptThrows compares the fetched plan with the plan in
 * InternalOnboarding.paymentInfo. On a match it either stores the data directly or first fetches
 * profile question answers. Otherwise it asks NetworkPresenter to create a status.
 */
package app.onboarding

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler

import actions.SwitchingConsumer
import app.callbacks.bridge.CallbackDispatcher

import java.io.Serializable

/**
 * Handles a fetched membership status: reuses it when it matches the current plan,
 * otherwise creates a new membership status.
 */
class MembershipStatusCallback(
    val internalMembershipStatus: InternalMembershipStatus,
    val subscriptionHandler: SubscriptionHandler,
    val bundleId: Long,
    val onReady: MNAction,
    val onError: MNConsumer<CommandError>
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(data: Any?) {
        // The cast throws if data is null or of another type.
        data as InternalMembershipStatusData

        // An empty result or a different plan id both lead to creating a new status.
        if (!data.isEmpty && data.planId == InternalOnboarding.paymentInfo.plan.id) {
            // The answered flag comes from the status already held, not from the fetched data.
            if (internalMembershipStatus.data.profileQuestionsAnswered) {
                NetworkPresenter.fetchProfileQuestionAnswers(
                    subscriptionHandler,
                    internalMembershipStatus.data.bundle.id,
                    SwitchingConsumer(data, internalMembershipStatus, 5, onReady),
                    CallbackDispatcher(21, onError)
                )
            } else {
                InternalOnboarding.requestAccess.setQuestions(data.bundle.profileQuestions)
                // Stored before onReady runs, so the ready handler sees the new data.
                internalMembershipStatus.data = data
                onReady.run()
            }
        } else {
            // Uses the constructor's bundleId rather than the fetched bundle's id.
            NetworkPresenter.createInternalMembershipStatus(
                subscriptionHandler,
                bundleId,
                InternalOnboarding.paymentInfo.plan.id,
                InternalOnboarding.paymentInfo.bundleInviteToken,
                ManageSpaceClickListener(
                    internalMembershipStatus,
                    onReady,
                    1
                ),
                CallbackDispatcher(20, onError)
            )
        }
    }

}
