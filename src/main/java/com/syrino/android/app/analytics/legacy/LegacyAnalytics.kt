/*
 * Maps each older analytics call onto one EventLogBody and records it through Analytics.logEvent,
 * so legacy events join the same list.
 */
package com.syrino.android.app.analytics.legacy

import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.json.body.EventLogBody

/** The older analytics calls, recorded through [Analytics]. */
object LegacyAnalytics {

    /**
     * Without a spaceId overload, the space and channel fields stay null.
     */
    @JvmStatic
    fun sendEvent(acknowledgement: String, action: String, objectType: String, objectUrn: String) =
        Analytics.logEvent(EventLogBody(objectUrn, action, objectType, acknowledgement = acknowledgement))

    @JvmStatic
    fun sendEvent(acknowledgement: String, action: String, objectType: String, objectUrn: String, spaceId: Long) =
        Analytics.logEvent(EventLogBody(objectUrn, action, objectType, spaceId, acknowledgement))

    @JvmStatic
    fun sendSharedEvent(acknowledgement: String, action: String, objectType: String, objectUrn: String, channel: String, spaceId: Long) =
        Analytics.logEvent(EventLogBody(objectUrn, action, objectType, spaceId, acknowledgement, channel))

    /**
     * The GA label becomes the object urn and the category the object type.
     */
    @JvmStatic
    fun sendGAEvent(category: String, action: String, label: String) =
        Analytics.logEvent(EventLogBody(label, action, category))

    /**
     * Recorded as action "view" on object type "screen".
     */
    @JvmStatic
    fun sendGAScreen(screenName: String) = Analytics.logEvent(EventLogBody(screenName, "view", "screen"))
}
