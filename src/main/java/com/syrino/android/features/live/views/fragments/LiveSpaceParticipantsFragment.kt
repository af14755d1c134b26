package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment

/** Who is in the live space of the broadcast ("live_broadcast" argument), one name a line. */
class LiveSpaceParticipantsFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val broadcast = getArgumentSafe("live_broadcast", LiveBroadcast.empty())
        NetworkPresenter.getLiveSpaceParticipants(this, broadcast.spaceId,
            { members -> participantsViewModel.liveSpace.participantPresence.apply { this.members = members }.show() }, { ToastUtil.showError(it) })
    }

    val titleBar = TitleComponent(TitleModel())
    val searchBar = SearchBarComponent(SearchBarModel())

    /** What the screen shows: its live space's participants, narrowed by the search term. */
    val participantsViewModel = ParticipantsViewModel()

    inner class ParticipantsViewModel {
        val liveSpace = LiveSpaceState()
    }

    inner class LiveSpaceState {
        val participantPresence = Presence()
    }

    /** The participants as loaded; those whose name holds [setSearchTerm]'s term show, one a line. */
    inner class Presence {
        var members: List<MemberData> = emptyList()
        private var searchTerm = ""

        fun setSearchTerm(term: String) {
            searchTerm = term
            show()
        }

        fun show() {
            (view as? TextView)?.text = members.map { "${it.firstName} ${it.lastName}" }.filter { it.contains(searchTerm, true) }.joinToString("\n")
        }
    }
}
