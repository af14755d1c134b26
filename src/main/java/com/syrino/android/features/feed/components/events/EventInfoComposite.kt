package com.syrino.android.features.feed.components.events

import app.actions4.InstanceNavigationConsumer
import app.callbacks3.SwitchLambda
import app.dispatch.WarningButtonClickHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import ui.callbacks.dispatch.ActionDispatcher

/** State of an event's info: the [eventCard] it shows. */
class EventInfoCompositeModel : PostCardCompositeModel<EventInfoCompositeModel, EventCard>() {
    val eventCard: EventCard get() = cardModel

    /** The event's state (an RSVP ...) changed: the composite showing it populates again. */
    fun signalStateChanged() = markDirty()

    /** Set where the event's own screen shows it: a tap on its info starts nothing there. */
    var detailMode = false

    fun isDetailMode() = detailMode
}

/**
 * An event post's card: the post's header over the event's title and the start of the instance shown, a link that opens
 * the event's own link (from its pass), for a recurring event links that move the event to its instance before or after,
 * and the member's answer to it (a tapped answer goes to [ActionDispatcher] 4, which sends it); Guests opens the event's guests; in the feed, its action bar.
 */
class EventInfoComposite(model: EventInfoCompositeModel) : PostCardComposite<EventInfoComposite, EventInfoCompositeModel, EventCard>(model) {
    companion object

    /** What a tap on the event link does. */
    class EventAction(val action: MNAction)

    private val titleText = LegacyTextComponent(LegacyTextModel())
    private val timeText = LegacyTextComponent(LegacyTextModel())
    private val eventLink = LinkModel().setLeftIconLink().setTitle(R.string.feed_event_open_link)
    private val previousLink = LinkModel().setTitle(R.string.feed_event_previous_instance)
    private val nextLink = LinkModel().setTitle(R.string.feed_event_next_instance)
    private val guestsLink = LinkModel().setLeftIconPerson().setTitle(R.string.event_guests)
    private val rsvpModel = EventRSVPModel().also { it.onRsvpClick = ActionDispatcher(this, 4) }
    private lateinit var tags: TagComponent

    fun getEvent(): Event = model.eventCard.event

    override fun onSetupComponents() {
        createAndAddHeaderContainer()
        // In the feed a tap on the card's body opens the post (SwitchLambda 21).
        containerComponent.model.setOnClickHandler { if (!isDetailMode) SwitchLambda(postCard, 21)(null) }
        createAndAddContainer()
        eventLink.setOnClickHandler(InstanceNavigationConsumer(this, eventLink, 0))
        previousLink.setOnClickHandler(InstanceNavigationConsumer(this, previousLink, 1))
        nextLink.setOnClickHandler(InstanceNavigationConsumer(this, nextLink, 2))
        guestsLink.setOnClickHandler { RsvpMembersFragment.create(model.eventCard).show() }
        // Its tag row leads with the live badge while the instance shown is on (EventCard.isLive).
        containerComponent.addChild(TagComponent(TagModel().also { it.card = postCard }).also { tags = it })
        containerComponent.addChild(titleText).addChild(timeText).addChild(LinkComponent(eventLink))
        if (getEvent().isRecurring) containerComponent.addChild(LinkComponent(previousLink)).addChild(LinkComponent(nextLink))
        containerComponent.addChild(EventRSVPComponent(rsvpModel)).addChild(LinkComponent(guestsLink))
        // In the feed, the action bar (the event's own actions, ActionBarComponent).
        if (!model.isDetailMode()) { createActionBar(); addActionBar(containerComponent) }
    }

    override fun onPopulateView() {
        val event = getEvent()
        titleText.model.setText(event.title).markDirty()
        timeText.model.setText(event.currentInstance.startTime?.let(TimeKeeper::formatMonthDayYearTime)).markDirty()
        previousLink.markEnabled(event.hasPreviousInstance)
        nextLink.markEnabled(event.hasNextInstance)
        rsvpModel.response = event.rsvpResponse
        rsvpModel.markDirty()
        tags.model.markDirty()
    }

    /** Fetches the event's pass and opens its external link (an error shows as a toast); [onDone] runs once it has answered. */
    fun buildAction(onDone: MNAction) = EventAction(WarningButtonClickHandler(this, onDone, 16))

    /** The event at the instance shown. */
    fun currentEvent(): Event = getEvent()

    /** Answers the event's invitation for this member. */
    object RsvpController {
        /** Sends [response] for [composite]'s event instance, which keeps it once sent; [onSuccess] or [onError] hears how it went. */
        fun handleRsvpClick(composite: EventInfoComposite, response: RsvpResponse, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
            NetworkPresenter.sendEventRsvp(composite, composite.getEvent().id, composite.model.eventCard.instanceIndex, response,
                MNAction { composite.getEvent().apply {
                    rsvpCounts = rsvpCounts.toMutableMap().apply { merge(rsvpResponse, -1, Int::plus); merge(response, 1, Int::plus); remove(RsvpResponse.NONE) }
                    rsvpResponse = response }; onSuccess?.run() }, onError)
    }

    fun rsvpController() = RsvpController

    /** What a tap on the event link does; [onDone] runs once it has answered. */
    fun createActionModel(onDone: MNAction) = buildAction(onDone)
}
