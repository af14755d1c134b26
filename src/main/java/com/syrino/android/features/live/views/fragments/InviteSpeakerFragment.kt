/*
 * Fills a checkbox list with the broadcast's attendees and keeps those rows in step with the
 * speaker selection. The broadcast comes from the arguments into liveBroadcast, and AttendeeSearch
 * reads it on each search, so onSetupComponents must set it before the first search is made. Each
 * search asks the server for the space's participants, keeps the names that match and hands the
 * result to InviteSpeakerConsumer 1. toggleSpeaker keeps each row's checked and enabled state in
 * line with memberListViewModel, the selection that is shared.
 */
package com.syrino.android.features.live.views.fragments

import actions.MultiAction
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.DeferredAction
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.components.LiveSelectableAttendees
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveSpeakerSelection
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.ComponentLoader
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import features.live.callbacks.InviteSpeakerConsumer
import ui.callbacks.dispatch.ActionDispatcher

/**
 * The caster picks attendees of the broadcast, found by name, and invites them to speak; shown in the full-screen popup over
 * the broadcast screen, which MultiAction 12 closes once the invites are sent. A row's tap goes to ActionDispatcher 26, the
 * search term to MultiAction 11; the search bar's back arrow hides it (DeferredAction 20).
 */
class InviteSpeakerFragment : FullComponentFragment() {
    /**
     * Set once in onSetupComponents; AttendeeSearch reads it with !!, so a search made before
     * setup would throw.
     */
    val liveBroadcast = MutableLiveData<LiveBroadcast>()
    val memberListViewModel = LiveSpeakerSelection()
    /**
     * Lazy because it captures this fragment; the adapter created in onSetupComponents is the
     * first to use it.
     */
    val searchViewModel by lazy { AttendeeSearch(this) }
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    /**
     * Kept after it is handed to recyclerComponent's model in onSetupComponents.
     */
    var adapter: RecyclerView.Adapter<*>? = null
    /** Busy while the invites are sent. */
    private val inviteButton = ButtonGutterModel()

    /**
     * The shared selection, so that code outside this class can read or change it.
     */
    fun memberSelection() = memberListViewModel

    /**
     * The rows the last search loaded, the same list the adapter shows.
     */
    fun selectableAttendees() = searchViewModel.items

    val titleBar = TitleComponent(TitleModel())
    val searchBar = SearchBarComponent(SearchBarModel().setSearchHint(R.string.search).setShowBackArrow(true).apply {
        onNewSearchTermListener = MNConsumer { MultiAction(this@InviteSpeakerFragment, this, 11).run() }
        onBackArrowClickListener = DeferredAction(this@InviteSpeakerFragment, 20)
    })

    /** Picks or unpicks the row of attendee [id]; a full pick leaves only the picked rows enabled. */
    fun toggleSpeaker(id: Long) {
        // An id with no loaded row, for example one that a newer search filtered away, changes
        // nothing.
        val row = selectableAttendees().firstOrNull { it.attendeeId == id } ?: return
        memberListViewModel.toggle(row.attendee)
        // Read back from the selection rather than flipped, so the checkbox shows what the
        // selection really holds after toggle.
        row.isSelected = memberListViewModel.contains(id)
        // Once the selection is full, unpicked rows are disabled; any toggle that leaves it not
        // full enables every row again.
        if (memberListViewModel.isFull) selectableAttendees().disableAllUnselected() else selectableAttendees().enableAll()
    }

    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        // A missing argument gives LiveBroadcast.empty() instead of failing.
        liveBroadcast.value = getArgumentSafe(BROADCAST, LiveBroadcast.empty())
        // Invite does nothing while inviteButton is busy, so a second tap during sending sends
        // nothing more.
        titleBar.model.setPrimaryLeftAsBack().setTitle(R.string.live_invite_speakers)
            .setPrimaryRightButton(R.string.live_invite, MNConsumer { if (!inviteButton.isBusy) InviteSpeakerConsumer(this, 0).accept(inviteButton) })
            // The search bar shows first; once its back arrow hides it (DeferredAction 20), the title's Search shows it again.
            .setSecondaryRightButton(R.string.search, MNConsumer { searchBar.model.show(); it.toggleSecondaryRightGone() }).toggleSecondaryRightGone()
        titleBar.attachToFragment(this)
        addBodyComponent(searchBar)
        // Creating the adapter first touches searchViewModel and so builds it; each row becomes a
        // checkbox.
        adapter = ComponentAdapter.create(lifecycleScope, searchViewModel, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<LiveSelectableAttendeeModel, CheckBoxComponent> {
                override fun canBind(data: LiveSelectableAttendeeModel) = true
                override fun createComponent() = CheckBoxComponent(CheckBoxModel())
                override fun populateComponent(component: CheckBoxComponent, data: LiveSelectableAttendeeModel) {
                    component.model.setText("${data.attendee.person.firstName} ${data.attendee.person.lastName}").setChecked(data.isSelected)
                        .setOnToggleHandler { ActionDispatcher(this@InviteSpeakerFragment, 26).accept(it, data.attendee) }.markEnabled(data.isEnabled)
                }
            })
        }
        recyclerComponent.model.adapter = adapter
        addBodyComponent(recyclerComponent)
        // The empty term matches every name, so the first load lists all participants except the
        // current member.
        searchViewModel.setSearchTerm("")
    }

    /** The broadcast's attendees (but the member) whose name holds the search term; each load is told to [InviteSpeakerConsumer]. */
    class AttendeeSearch(private val fragment: InviteSpeakerFragment) : ComponentLoader<LiveSelectableAttendeeModel> {
        override val items = LiveSelectableAttendees()
        override var onLoaded: MNAction? = null
        /**
         * The newest term; a reply for an older term is dropped when it arrives after a newer
         * search.
         */
        private var searchTerm = ""

        fun setSearchTerm(term: String) {
            searchTerm = term
            // Shows refreshing until the reply; the error branch turns it off itself.
            fragment.recyclerComponent.toggleRecyclerRefreshing(true)
            NetworkPresenter.getLiveSpaceParticipants(fragment, fragment.liveBroadcast.value!!.spaceId, MNConsumer { members ->
                if (term != searchTerm) return@MNConsumer
                // Each reply replaces the list rather than adding to it.
                items.clear()
                // The match ignores case: the term "an" keeps "Anna Lee" and "Dan Ng".
                members.filter { it.id != User.current().id && "${it.firstName} ${it.lastName}".contains(term, true) }
                    .mapTo(items) { LiveSelectableAttendeeModel(LiveAttendeeAvatar.create(it)) }
                // Reports the number of rows just loaded.
                InviteSpeakerConsumer(fragment, 1).accept(PageLoadResult.Success(items.size, false))
            }, MNConsumer<CommandError> {
                fragment.recyclerComponent.toggleRecyclerRefreshing(false)
                ToastUtil.showError(it)
            })
        }
    }

    companion object {
        /**
         * The argument key that create writes and onSetupComponents reads.
         */
        private const val BROADCAST = "live_broadcast"

        @JvmStatic
        fun create(broadcast: LiveBroadcast) = InviteSpeakerFragment().apply { arguments = bundleOf(BROADCAST to broadcast) }
    }
}
