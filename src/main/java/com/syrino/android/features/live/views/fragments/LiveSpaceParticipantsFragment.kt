package com.syrino.android.features.live.views.fragments

import actions.MultiAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.callbacks.LiveSpacePresenceFetch
import app.dispatch3.BranchConsumer
import app.lambdas.DispatchingFunction0
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.features.feed.screens.DeferredAction
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/**
 * Who is in the live space of the broadcast ("live_broadcast" argument), one name a row, a tap opening their profile. The title's Search shows the
 * search bar (BranchConsumer 19), whose term narrows the names (MultiAction 17) and whose back arrow hides it (DeferredAction 22).
 */
class LiveSpaceParticipantsFragment : MBFragment() {
    private val broadcast get() = DispatchingFunction0(this, 6)() as LiveBroadcast
    private lateinit var names: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Shown over the broadcast screen: it hides and takes the touches of what is below.
            setBackgroundColor(context.getColor(R.color.mn_white))
            isClickable = true
            titleBar.model.configureFor(this@LiveSpaceParticipantsFragment).setTitle(R.string.live_participants)
                .setSecondaryRightButton(R.string.search, BranchConsumer(this@LiveSpaceParticipantsFragment, titleBar.model, 19))
            addView(titleBar.createView(inflater, this))
            addView(searchBar.createView(inflater, this))
            names = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            addView(ScrollView(context).apply { addView(names) })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        participantsViewModel.liveSpace.participantPresence.load()
    }

    val titleBar = TitleComponent(TitleModel())
    val searchBar = SearchBarComponent(SearchBarModel().setSearchHint(R.string.search).setShowBackArrow(true).gone().apply {
        onNewSearchTermListener = MNConsumer { MultiAction(this@LiveSpaceParticipantsFragment, this, 17).run() }
        onBackArrowClickListener = DeferredAction(this@LiveSpaceParticipantsFragment, 22)
    })

    /** What the screen shows: its live space's participants, narrowed by the search term. */
    val participantsViewModel = ParticipantsViewModel()

    inner class ParticipantsViewModel {
        val liveSpace = LiveSpaceState()
    }

    inner class LiveSpaceState {
        val participantPresence = Presence()
    }

    /** The participants as [LiveSpacePresence] loads them; those whose name holds [setSearchTerm]'s term show, one a row. */
    inner class Presence {
        val members by lazy { LiveSpacePresence(broadcast.spaceId) }
        private var searchTerm = ""

        fun setSearchTerm(term: String) {
            searchTerm = term
            show()
        }

        fun load() = lifecycleScope.launch {
            val result = LiveSpacePresenceFetch(members)()
            if (result is PageLoadResult.Error) ToastUtil.showError(result.error) else show()
        }

        fun show() {
            names.removeAllViews()
            List(members.count) { members.getItem(it).person }.filter { "${it.firstName} ${it.lastName}".contains(searchTerm, true) }.forEach { person ->
                // A tapped participant's profile opens (DeferredAction 21) on the main screen, once shown again: the broadcast's screen closes unless picture-in-picture (ConversationToggleConsumer 12).
                names.addView(TextView(names.context).apply { text = "${person.firstName} ${person.lastName}"; setOnClickListener {
                    requireActivity().let { ConversationToggleConsumer(it, DeferredAction(LiveAttendeeAvatar(person), 21), 12).accept(it.isInPictureInPictureMode) } } })
            }
        }
    }

    companion object {
        private const val BROADCAST = "live_broadcast"

        @JvmStatic
        fun create(broadcast: LiveBroadcast) = LiveSpaceParticipantsFragment().apply { arguments = bundleOf(BROADCAST to broadcast) }
    }
}
