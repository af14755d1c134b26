package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import timber.log.Timber

/** Records the app's analytics events in memory and logs them; nothing is sent anywhere. */
object Analytics {

    @JvmField
    val events: MutableList<EventLogBody> = ArrayList()

    @JvmStatic
    fun logEvent(event: EventLogBody) {
        events.add(event)
        Timber.d("Analytics: %s", event)
    }
}

enum class Action(val action: String) { CLICK("click"), SHARE("share") }

enum class ObjectType(val type: String) {
    BUTTON("button"), INVOICE_LINK("invoice_link"), MEMBER_FUNNEL("member_funnel"), POST("post"),
    SHARE("share"), SPACE("space"), USER("user")
}

enum class ClickEvent {
    CANCEL_SUBSCRIPTIONS_BUTTON, CHANGE_SUBSCRIPTION_BUTTON, CONTACT_SUPPORT_BUTTON, INVOICES_ITEM_VIEW_INVOICE,
    MEMBERS_EXPLORE_DETAIL_DISPLAY_USER, MEMBER_PROFILE_FROM_CUSTOM_FIELD_SEGMENT_MEMBER_LIST, RESUBSCRIBE_BUTTON
}

enum class ShareEvent { MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK }

enum class ViewScreenEvent { PAID_SCREENING_QUESTIONS, PAID_SCREENING_QUESTIONS_WITH_APPROVAL, PRIVATE_SCREENING_QUESTIONS }

/** A click on [objectType] (the object [objectId], in the interface part [interfaceIdController]). */
class ClickAnalyticsEventModel(
    val eventCode: ClickEvent,
    val objectId: String? = null,
    val interfaceIdController: String? = null,
    val objectType: ObjectType? = null,
) : java.io.Serializable {
    fun logEvent() = Analytics.logEvent(
        EventLogBody(objectId ?: interfaceIdController, Action.CLICK.action, objectType?.type, acknowledgement = eventCode.name.lowercase())
    )
}

/** A share of [objectType] from [parentObjectType] [parentObjectId], through [analyticsChannel]. */
class ShareAnalyticsEventModel(
    val eventCode: ShareEvent,
    val objectType: ObjectType,
    val parentObjectType: ObjectType,
    val parentObjectId: String,
) {
    var analyticsChannel = ""
    var owningSpaceId = 0L

    fun logEvent() = Analytics.logEvent(
        EventLogBody(
            "${parentObjectType.type}:$parentObjectId", Action.SHARE.action, objectType.type, owningSpaceId,
            eventCode.name.lowercase(), analyticsChannel
        )
    )
}

/** A view of the screen [eventCode] about [objectType]. */
class ViewScreenAnalyticsEventModel(val eventCode: ViewScreenEvent, val objectType: ObjectType)

/** Where in the app an analytics event starts (handed between screens as an argument). */
class AnalyticsContext : java.io.Serializable
