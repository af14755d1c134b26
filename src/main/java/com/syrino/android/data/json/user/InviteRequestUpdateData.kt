package com.syrino.android.data.json.user

import java.io.Serializable

/** A realtime update of the member's request to join: "approved", "rejected" or pending. */
class InviteRequestUpdateData(var id: Long = 0, var status: String? = null, var isPaidHostApproval: Boolean = false) : Serializable
