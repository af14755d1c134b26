package com.syrino.android.features.onboarding.internal.models.rest.response

import com.syrino.android.data.json.finance.BundleData
import java.io.Serializable

/**
 * The server's membership status of the member in [bundle], for the plan [planId]; none yet when empty.
 * [profileQuestionsAnswered]: the bundle's questions were answered already.
 */
class InternalMembershipStatusData(var planId: Long = 0, var bundle: BundleData = BundleData(), var profileQuestionsAnswered: Boolean = false) : Serializable {
    val isEmpty get() = planId == 0L
}
