package com.syrino.android.app.realtime

import actions.MultiAction
import app.actions2.ConversationConsumer
import app.actions5.DispatchAction
import app.bindings.ViewBindingFactory
import app.callbacks.dispatch.MultiCaseConsumer
import app.deferred.DeferredInvoker
import app.dispatch.WarningButtonClickHandler
import app.lambdas.DispatchingFunction0
import app.solmebex.ActionDispatcher
import app.ui.lambdas.DispatchingFunction1
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ConversationDetailCallback
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.gamification.data.GamificationSummaryUpdatedData
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.reactions.data.UpdatedReactionsData

/**
 * The realtime (Pusher) connection's settings that the app's code reads, and the events it passes on to the app.
 * The service's address is the system property [HOST_PROPERTY] ("host:port"); the app connects ([start]) only when it is set.
 */
object Realtime {
    const val HOST_PROPERTY = "syrino.realtime.host"
    const val GLOBAL_CHANNEL = "global"
    const val LIVE_SPACES_EVENT = "live_spaces_updated"
    const val REACTIONS_EVENT = "reactions_updated"
    const val VIDEO_THUMBNAIL_EVENT = "video_thumbnail_captured"
    const val VIDEO_TRANSCODED_EVENT = "video_transcoding_finished"
    const val COURSEWORK_EVENT = "new_coursework"
    const val NETWORK_EVENT = "network_updated"
    const val CONVERSATION_EVENT = "conversation_updated"
    const val GAMIFICATION_EVENT = "gamification_summary_updated"
    const val INVITE_REQUEST_EVENT = "invite_request_updated"
    const val SPACE_JOINED_EVENT = "user_joined_space"
    const val USER_ACTIVITY_EVENT = "user_activity"
    const val CONVERSATION_CHANNEL = "conversation-"
    const val MESSAGE_EVENT = "message"
    const val MESSAGE_REMOVED_EVENT = "message_removed"
    const val TYPING_EVENT = "typing"

    /** The connection the main activity opened with [start], until [stop]. */
    private var pusher: Pusher? = null

    /** The spaces' events: a space's home hears its members joining on its userJoinedEvents. */
    val spaces = SolmeBexPusherEventListener(MBApplication.scope)

    /** Headers of the channel authorization request: the member's [authorization]. */
    fun getHeaders(authorization: String): HashMap<String, String> = hashMapOf("Authorization" to authorization)

    /** The client's options: the host and port of the setting, over plain websocket, when it is set. */
    fun options(): PusherOptions = PusherOptions().apply {
        System.getProperty(HOST_PROPERTY)?.let { setHost(it.substringBeforeLast(':')).setWsPort(it.substringAfterLast(':').toInt()).setUseTLS(false) }
    }

    /** Once the session has its member: connects a client built by DispatchingFunction1(20), the API token its authorization. The service itself can't be reached from here, so only when the setting names a host. */
    fun start() {
        if (pusher == null && System.getProperty(HOST_PROPERTY) != null) pusher = (DispatchingFunction1(20)(AppConfig.token.orEmpty()) as Pusher).also(::connect)
    }

    fun stop() {
        pusher?.disconnect()
        pusher = null
    }

    /** Connects [pusher]: a change of live spaces goes to the event bus, the other events to their handlers on the main thread (a conversation's change loads it, MultiCaseConsumer 2 then shows its toast; the member's points summary shows as a toast that opens the profile, ViewBindingFactory 8; the hosts' answer to an invite request goes to internal onboarding's callback; a member joining a space goes out on [spaces], WarningButtonClickHandler's pusher branch; members' feed activity is queued (MultiAction 22) to one UserActivityEvent, whose handler DispatchingFunction0 11 starts; subscribed again after the connection came back, the conversation list shown loads again). */
    fun connect(pusher: Pusher) {
        val courses = CoursesPusherEventListener(MBApplication.scope)
        val network = NetworkPusherEventListener(MBApplication.scope)
        val userActivity = UserActivityEvent(MBApplication.scope).also { DispatchingFunction0(it, 11)() }
        pusher.subscribe(GLOBAL_CHANNEL, onResubscribed { if (Conversations.onReloaded != null) Conversations.refresh() }).apply {
            bind(LIVE_SPACES_EVENT) { MBApplication.eventBus.send(GlobalLiveSpacesEvent, MBApplication.scope) }
            on<UpdatedReactionsData>(REACTIONS_EVENT) { DispatchingFunction1(21)(it) }
            on<VideoThumbnailCapturedData>(VIDEO_THUMBNAIL_EVENT) { DeferredInvoker(it, 3)() }
            on<VideoTranscodingFinishedData>(VIDEO_TRANSCODED_EVENT) { DeferredInvoker(it, 4)() }
            on<NewCourseworkEventData>(COURSEWORK_EVENT) { DispatchAction(courses, it, 12).run() }
            bind(NETWORK_EVENT) { ActionDispatcher(network, 4).run() }
            on<ConversationData>(CONVERSATION_EVENT) { NetworkPresenter.getConversation(it.id, MultiCaseConsumer(2), MultiCaseConsumer(3)) }
            on<GamificationSummaryUpdatedData>(GAMIFICATION_EVENT) { ViewBindingFactory(it, 8)() }
            on<InviteRequestUpdateData>(INVITE_REQUEST_EVENT) { InternalOnboarding.hostApprovalCallback.accept(it) }
            on<UserJoinedSpaceEventData>(SPACE_JOINED_EVENT) { WarningButtonClickHandler(spaces, it, 29).run() }
            on<FeedUpdateData>(USER_ACTIVITY_EVENT) { MultiAction(userActivity, it, 22).run() }
        }
        pusher.connect()
    }

    /** While [fragment] shows, its conversation's channel: a message (ConversationDetailCallback 11), a message removed (13, then ConversationConsumer 2 takes it from the conversation) and a member typing (14) reach it; subscribed again after the connection came back, its messages load again (1: those come meanwhile). Answers the channel's name; none while not connected. */
    fun subscribe(fragment: LegacyBaseConversationDetailFragment): String? {
        val name = CONVERSATION_CHANNEL + fragment.conversation.id
        val channel = pusher?.subscribe(name, onResubscribed { if (!fragment.conversation.isNew()) ConversationDetailCallback(fragment, 1).accept(true) }) ?: return null
        channel.on<ChatMessagePayload>(MESSAGE_EVENT) { ConversationDetailCallback(fragment, 11).accept(it) }
        channel.on<ChatRemovedData>(MESSAGE_REMOVED_EVENT) {
            ConversationDetailCallback(fragment, 13).accept(it.id)
            ConversationConsumer(fragment.conversation, 2).accept(it)
        }
        channel.on<TypingEventData>(TYPING_EVENT) { ConversationDetailCallback(fragment, 14).accept(it) }
        return name
    }

    fun unsubscribe(channel: String) = pusher?.unsubscribe(channel)

    /** A channel's listener running [onBack] on the main thread each time the channel is subscribed again (the connection came back: the events meanwhile were missed). */
    private fun onResubscribed(onBack: () -> Unit) = object : ChannelEventListener {
        private var subscribed = false
        override fun onSubscriptionSucceeded(channelName: String) {
            if (subscribed) AppUtil.runOnUiThread(onBack)
            subscribed = true
        }
        override fun onEvent(event: PusherEvent) = Unit
    }

    /** [handle] takes each [event]'s data, read as a [T]. */
    private inline fun <reified T> Channel.on(event: String, crossinline handle: (T) -> Unit) =
        bind(event) { AppUtil.runOnUiThread { handle(NetworkPresenter.gson.fromJson(it.data, T::class.java)) } }
}
