package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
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
}
