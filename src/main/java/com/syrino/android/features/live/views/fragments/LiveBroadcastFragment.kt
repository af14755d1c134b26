package com.syrino.android.features.live.views.fragments

import actions.MultiAction
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import app.callbacks3.SwitchLambda
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveBroadcastMediaModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.features.chat.data.Conversation
import features.live.callbacks.LiveBroadcastSupplier

/** The live broadcast screen: joins the broadcast's meeting when shown, the joining messages showing meanwhile (LiveBroadcastSupplier 2), and leaves it when closed. */
class LiveBroadcastFragment : MBFragment() {
    private val broadcast get() = LiveBroadcastSupplier(this, 1)() as LiveBroadcast
    /** The meeting this member is in, once joined. */
    var session: DefaultMeetingSession? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                text = broadcast.title
                gravity = Gravity.CENTER
            })
            addView(contentContainer.createView(inflater, this))
            addView(TextView(context).apply {
                setText(R.string.live_participants)
                gravity = Gravity.CENTER
                setOnClickListener { showParticipants() }
            })
            if (broadcast.isCaster) addView(TextView(context).apply {
                setText(R.string.live_invite_speakers)
                gravity = Gravity.CENTER
                setOnClickListener { showInviteSpeakers() }
            })
        }

    /** Opens who is in the broadcast's live space over this screen, which stays in its meeting; back returns here. */
    fun showParticipants() {
        parentFragmentManager.beginTransaction().add(id, LiveSpaceParticipantsFragment.create(broadcast)).addToBackStack(null).commit()
    }

    /** The caster's speaker invites, in the full-screen popup over this screen: FragmentNavigator's back (MultiAction 12 once sent) closes it. */
    fun showInviteSpeakers() = FullScreenContainerDialog.open(parentFragmentManager, InviteSpeakerFragment.create(broadcast), "InviteSpeakerFragment")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        contentContainer.addChild(LiveBroadcastSupplier(this, 2)() as LiveBroadcastLoadingComponent)
        broadcast.join(this, { MultiAction(this, it, 16).run() }, { MultiAction(this, MNAction { ToastUtil.showError(it) }, 15).run() })
        // Back asks first (SwitchLambda 27: its confirm leaves, closing the screen); over the participants it returns here.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
            else SmallDialogBuilder().also { SwitchLambda(this@LiveBroadcastFragment, 27)(it) }.show(parentFragmentManager)
        }
    }

    /** Opens the meeting session for [data]; [start] starts its audio and video at once. */
    fun startMeeting(data: ChimeMeetingData, start: Boolean) {
        session = DefaultMeetingSession(MeetingSessionConfiguration(data.meetingId))
            .also { if (start) it.audioVideo.start() }
        speakerAdapter = SpeakerAdapter(data.attendeeId)
    }

    override fun onDestroy() {
        session?.audioVideo?.stop()
        super.onDestroy()
    }

    companion object {
        private const val BROADCAST = "live_broadcast"

        @JvmStatic
        fun create(broadcast: LiveBroadcast) = LiveBroadcastFragment().apply { arguments = bundleOf(BROADCAST to broadcast) }
    }

    /** Closes the broadcast screen (and its activity). */
    val exitAction = MNAction { activity?.finish() }
    /** Holds what shows while the meeting is got ready. */
    val contentContainer = ContainerComponent(ContainerModel())
    val broadcastModel = LiveBroadcastMediaModel()
    /** A change of this member's media redraws the screen. */
    val propertyChangedCallback = MNConsumer<LiveBroadcastMediaModel> { updateUi(session != null) }

    fun onSetupTitle() {
        activity?.title = broadcast.title
    }

    /** Shows the broadcast's title, with the camera in use once [live]. */
    fun updateUi(live: Boolean) {
        val title = (view as? ViewGroup)?.getChildAt(0) as? TextView ?: return
        title.text = broadcast.title + if (live) broadcastModel.camera?.let { " (${it.label})" }.orEmpty() else ""
    }

    /** Who speaks in the meeting: this member and the attendee speaking now; set once the meeting starts. */
    var speakerAdapter: SpeakerAdapter? = null
    /** Set once the joining messages have ended and the broadcast shows. */
    var isLoaded = false

    /** The joining messages are done: they leave the screen. */
    fun onLoadingFinished() {
        contentContainer.clearChildren()
    }

    /** Marks this member ([localAttendeeId]) and the attendee speaking now among the meeting's attendees. */
    class SpeakerAdapter(private val localAttendeeId: String) {
        var localSpeakerId: String? = null
            private set
        var activeSpeakerId: String? = null
            private set

        fun updateLocalSpeaker() {
            localSpeakerId = localAttendeeId
        }

        fun setActiveSpeaker(attendeeId: String) {
            activeSpeakerId = attendeeId
        }

        fun resetActiveSpeaker() {
            activeSpeakerId = null
        }
    }

    /** The broadcast's chat, once fetched. */
    var liveConversation: Conversation? = null
        private set

    fun setConversation(conversation: Conversation) {
        liveConversation = conversation
    }
}
