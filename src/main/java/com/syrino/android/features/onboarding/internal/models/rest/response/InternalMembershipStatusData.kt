package com.syrino.android.features.onboarding.internal.models.rest.response

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import java.io.Serializable

/**
 * The server's membership status of the member in [bundle], for the plan [planId]; none yet when empty.
 * [profileQuestionsAnswered]: the bundle's questions were answered already; [problem]: what holds the member back, if anything.
 */
class InternalMembershipStatusData(var planId: Long = 0, var bundle: BundleData = BundleData(), var profileQuestionsAnswered: Boolean = false) : Serializable {
    var problem: InternalMembershipProblem? = null
    val isEmpty get() = planId == 0L
}
