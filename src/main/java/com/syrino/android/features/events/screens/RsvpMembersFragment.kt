package com.syrino.android.features.events.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.dispatch3.BranchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.DeferredAction
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment

/** The guests of the "card" argument's event, one [RsvpMembersList] per response, one under the other. */
class RsvpMembersFragment : MBFragment() {
    private lateinit var pages: LinearLayout

    /** Its More opens the menu that exports the guests (DeferredAction 11, IndexedAction 11); the lists scroll when longer than the screen. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(requireContext()).apply { addView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            id = View.generateViewId()
            addView(TextView(context).apply { setText(R.string.rsvp_more); setOnClickListener { DeferredAction(this@RsvpMembersFragment, 11).run() } })
        }.also { pages = it }) }

    /** Loads the event's space, then ([ConversationToggleConsumer]'s last case) the guests of each response. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LoadingDialog.showDark()
        val card = requireArguments().getSerializable("card") as EventCard
        OwnableSpace.refresh(this, card.event.spaceTag.id, ConversationToggleConsumer(this, null, 29), MNConsumer<CommandError> { LoadingDialog.close(); ToastUtil.showError(it) })
    }

    /** Lists (again) the guests of the event in [space] who gave [response]. */
    fun loadMembers(space: OwnableSpace, response: RsvpResponse) {
        val list = RsvpMembersList().apply { arguments = bundleOf("card" to this@RsvpMembersFragment.requireArguments().getSerializable("card") as EventCard, "rsvp_type" to response)
            // Moved to another instance, the list has the other responses' lists load that instance (BranchConsumer 0).
            instanceChangeCallback = BranchConsumer(response, this@RsvpMembersFragment, 0)
        }
        // Each response keeps its own place, so a list loaded again stays where it was.
        val slot = pages.findViewWithTag<View>(response) ?: FrameLayout(requireContext()).apply { id = View.generateViewId(); tag = response; pages.addView(this) }
        childFragmentManager.beginTransaction().apply { childFragmentManager.findFragmentByTag(response.name)?.let { remove(it) } }
            .add(slot.id, list, response.name).commitNow()
    }

    /** Lists again the guests of the event's instance [instanceIndex] who gave [response]. */
    fun loadMembers(instanceIndex: String, response: RsvpResponse) {
        (requireArguments().getSerializable("card") as EventCard).event.currentInstance.index = instanceIndex
        loadMembers(OwnableSpace.EMPTY, response)
    }

    /** The list shown last; the more menu acts on its response. */
    val currentChildFragment get() = childFragmentManager.fragments.lastOrNull()
    val moreMenuAnchor: View get() = pages

    companion object {
        fun create(card: EventCard) = RsvpMembersFragment().apply { arguments = bundleOf("card" to card) }
    }
}
