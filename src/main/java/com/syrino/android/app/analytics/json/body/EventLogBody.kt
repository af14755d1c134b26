package com.syrino.android.app.analytics.json.body

/** One analytics event as the app records it. */
data class EventLogBody(
    val objectUrn: String? = null,
    val action: String? = null,
    val objectType: String? = null,
    val spaceId: Long? = null,
    val acknowledgement: String? = null,
    val channel: String? = null,
)
