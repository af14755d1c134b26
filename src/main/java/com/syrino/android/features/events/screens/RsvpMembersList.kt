package com.syrino.android.features.events.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import actions.MultiAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.R
import app.dispatch3.RsvpPaginationConsumer
import app.dispatch3.BranchConsumer
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.data.json.MemberData

/**
 * The guests of one instance of the "card" argument's event who gave the "rsvp_type" response, listed by name: a page of the
 * RSVP members screen. [paginate] moves it to the event's instance before or after.
 */
class RsvpMembersList : MBFragment() {
    val card by lazy { requireArguments().getSerializable("card") as EventCard }
    val rsvpType by lazy { requireArguments().getSerializable("rsvp_type") as RsvpResponse }
    private lateinit var rows: LinearLayout

    /** A recurring event's guests move to its instance before or after through these links (RsvpPaginationConsumer). */
    private val previousLink = LinkModel().setTitle(R.string.feed_event_previous_instance)
    private val nextLink = LinkModel().setTitle(R.string.feed_event_next_instance)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            markLinks()
            if (card.event.isRecurring) listOf(previousLink, nextLink).forEachIndexed { variant, link ->
                addView(LinkComponent(link.setOnClickHandler(RsvpPaginationConsumer(link, this@RsvpMembersList, variant))).createView(inflater, this))
            }
            rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            addView(rows)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = loadMembers()

    /** Loading shows dimmed; the answer (BranchConsumer 1) shows the guests, or the no-guests line; a failure shows its error, no longer dimmed. */
    private fun loadMembers() {
        isLoading = true
        refreshState()
        NetworkPresenter.getEventRsvpMembers(this, card.event.id, card.instanceIndex, rsvpType, BranchConsumer(this, MNConsumer<List<MemberData>> { members ->
            if (members.isNotEmpty()) rows.removeAllViews()
            members.forEach { rows.addView(TextView(requireContext()).apply { text = it.fullName; tag = it.id }) }
        }, 1), { isLoading = false; refreshState(); ToastUtil.showError(it) })
    }

    /** Moves the card's event to its instance in [direction] and lists that instance's guests; [onPaged] gets the event as it then stands. */
    fun paginate(direction: PaginationDirection, onPaged: MNConsumer<in Event>) {
        val event = card.event
        val onInstance = MNConsumer<Event> {
            event.currentInstance = it.currentInstance
            event.hasPreviousInstance = it.hasPreviousInstance
            event.hasNextInstance = it.hasNextInstance
            markLinks()
            MultiAction(this, MNAction { onPaged.accept(event) }, 4).run()
        }
        val onError = MNConsumer<CommandError> { ToastUtil.showError(it); onPaged.accept(event) }
        if (direction == PaginationDirection.PREVIOUS) event.fetchPreviousInstance(this, onInstance, onError)
        else event.fetchNextInstance(this, onInstance, onError)
    }

    /** Each link is offered only where the card's event has a date its way. */
    private fun markLinks() { previousLink.markEnabled(card.event.hasPreviousInstance); nextLink.markEnabled(card.event.hasNextInstance) }

    /** Told the instance index each time the list is moved to an instance. */
    var instanceChangeCallback: MNConsumer<in String>? = null

    /** Moves the card's event to its instance [index]; [refreshList] then lists that instance's guests. */
    fun updateInstance(index: String) {
        card.event.currentInstance.index = index
    }

    fun refreshList() = loadMembers()

    /** Whether the last load found guests, and whether a load is under way; [refreshState] shows both. */
    var hasMembers = true
    var isLoading = false

    fun refreshState() {
        rows.alpha = if (isLoading) 0.5f else 1f
        if (!hasMembers) {
            rows.removeAllViews()
            rows.addView(TextView(requireContext()).apply { setText(R.string.rsvp_members_none) })
        }
    }

    /** The guest picked in the list; [notifyItemChanged] redraws a guest's row as picked or not. */
    var selectedMember: MemberData? = null

    fun notifyItemChanged(member: MemberData?) {
        rows.findViewWithTag<View>(member?.id)?.isSelected = member != null && member == selectedMember
    }
}
