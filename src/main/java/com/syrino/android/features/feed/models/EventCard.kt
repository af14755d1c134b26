package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.models.view.BadgeModel
import java.time.OffsetDateTime

/** A post that announces an [event]. */
class EventCard(feedData: FeedData, val event: Event) : PostCard(feedData) {
    override val postTypeFriendly: String get() = "event"
    val isRecurring: Boolean get() = event.isRecurring
    val instanceIndex: String get() = event.instanceIndex

    /**
     * Deletes the event (every instance when [allInstances], else this card's instance), sending a non-empty [message] to the
     * guests who gave [responses]; once every instance is gone the card leaves [Feed], one gone the feeds load again (it shows the event's next).
     */
    fun deleteWithMessage(owner: Any?, allInstances: Boolean, responses: ArrayList<RsvpResponse>, message: String,
                          onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.send(owner, "DELETE", "events/${event.id}",
            mapOf("instanceIndex" to instanceIndex, "allInstances" to allInstances, "responses" to responses, "message" to message),
            MNAction { if (allInstances) Feed.removeCard(this) else { Feed.markAllStale(); Feed.refreshCard(this) }; onSuccess?.run() }, onError)

    /** Deletes this card's instance ([instanceOnly]) or the whole event, without a message to the guests. */
    fun delete(owner: Any?, instanceOnly: Boolean, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        deleteWithMessage(owner, !instanceOnly, ArrayList(), "", onSuccess, onError)

    /** Whether the instance shown is on now. */
    val isLive: Boolean get() {
        val start = event.currentInstance.startTime ?: return false
        val end = event.currentInstance.endTime ?: return false
        val now = OffsetDateTime.now()
        return !now.isBefore(OffsetDateTime.parse(start)) && now.isBefore(OffsetDateTime.parse(end))
    }

    /** The card's tag row leads with a "live" badge while the event is on (in the feed and in detail alike). */
    fun shouldShowBadge(isDetailMode: Boolean): Boolean = isLive

    val eventBadge: BadgeModel? get() = if (isLive) BadgeModel.createLiveBadge(BadgeSize.SMALL, true, true) else null

    /** The card's data changed (its event was edited): every screen showing it redraws. */
    fun onFeedDataUpdated() = Feed.refreshCard(this)
}
