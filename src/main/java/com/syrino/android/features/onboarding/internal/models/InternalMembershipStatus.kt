package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/** Where the member stands in the bundle being joined, as the server last told. */
class InternalMembershipStatus : Serializable {
    var data = InternalMembershipStatusData()
    /** [data], by the name the status callbacks use. */
    var statusData: InternalMembershipStatusData
        get() = data
        set(value) { data = value }

    val isNonpaidBundle get() = data.bundle.isNonpaid
    val isFirstPlanTokenGated get() = data.bundle.plans.firstOrNull()?.isTokenGated == true
    val isFirstPlanFree get() = data.bundle.plans.firstOrNull()?.isFree == true

    /** Asks the server again for the member's status in [bundleId] for the plan it has; [onSuccess] runs once it is taken in. */
    fun refreshMembershipStatus(handler: SubscriptionHandler, bundleId: Long, onSuccess: () -> Unit, onError: () -> Unit) =
        NetworkPresenter.createInternalMembershipStatus(handler, bundleId, data.planId, InternalOnboarding.paymentInfo.bundleInviteToken,
            { data = it; onSuccess() }, { onError() })
}
