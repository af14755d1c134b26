package com.syrino.android.app.realtime

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.data.models.User
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostDetailFragment
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import realtime.RealtimeServer
import java.time.Duration

/** The running app connects to the realtime stand-in once its session has a member; the events published there reach their handlers. */
@RunWith(RobolectricTestRunner::class)
class RealtimeTest {
    @get:Rule val api = ApiServerRule()

    private fun addEvent(id: Long, title: String) = api.server.data.getAsJsonArray("events").add(JsonObject().apply {
        addProperty("id", id); addProperty("spaceId", Network.current().id); addProperty("title", title)
        add("instances", JsonArray().apply { add(JsonObject().apply { addProperty("index", "1"); addProperty("startTime", "2999-0$id-01T10:00:00Z"); addProperty("endTime", "2999-0$id-01T11:00:00Z") }) })
    })

    @Test
    fun publishedEventsReachTheRunningApp() = withRealtime { server ->
        assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
        idleUntil { Feed.findPostCard(500) != null }

        // A post's reactions (DispatchingFunction1 21, DeferredInvoker 5): its card takes them, and the post's screen shown shows them.
        Network.current().run { transitionalFeatureFlags = transitionalFeatureFlags + "emoji_reactions_in_posts_and_comments" }
        Feed.findPostCard(500)!!.openPost()
        idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.REACTIONS_EVENT, """{"targetableId":500,"targetableType":"POST","reactions":[{"baseEmoji":"👍","emojis":{"👍":3},"count":3}]}""")
        idleUntil { Feed.findPostCard(500)!!.reactions.isNotEmpty() }
        assertEquals(listOf(EmojiReactionData("👍", mapOf("👍" to 3), 3)), Feed.findPostCard(500)!!.reactions)
        fun texts(v: View): List<String> = (v as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(false)?.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        assertTrue("👍 3" in texts(FragmentNavigator.getCurrentFragment().requireView()))
        FragmentNavigator.handleBackPressed()
        api.awaitAnswers() // the feed shown again loads its cards again

        // A post's video: its poster and its finished transcoding (DeferredInvoker 3/4) reach the card; its creator is told.
        val video = VideoAttachment().apply { externalAssetId = "asset-1" }
        Feed.findPostCard(500)!!.post.videoAttachment = video
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.VIDEO_THUMBNAIL_EVENT, """{"externalAssetId":"asset-1","thumbnailUrl":"${api.server.baseUrl}poster.png"}""")
        idleUntil { video.thumbnailUrl != null }
        assertEquals("${api.server.baseUrl}poster.png", video.thumbnailUrl)
        // Another member's video finished: the card takes it, but only its creator is told.
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.VIDEO_TRANSCODED_EVENT, """{"postId":500,"creatorId":2,"assetStatus":"complete"}""")
        idleUntil { video.assetStatus == "complete" }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString() != "string_2131888483")
        video.assetStatus = ""
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.VIDEO_TRANSCODED_EVENT, """{"postId":500,"creatorId":${User.current().id},"assetStatus":"complete"}""")
        idleUntil { video.assetStatus == "complete" }
        assertEquals("string_2131888483", (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString())

        // New coursework (DispatchAction 12): the course's indicator counts one more.
        val before = IndicatorsRepository.indicators.value["course_42"]?.count ?: 0
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.COURSEWORK_EVENT, """{"spaceId":42}""")
        idleUntil { (IndicatorsRepository.indicators.value["course_42"]?.count ?: 0) > before }
        assertEquals(before + 1, IndicatorsRepository.indicators.value["course_42"]!!.count)

        // The network changed (ActionDispatcher 4): it is loaded again.
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.addProperty("name", "Makers and Menders")
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.NETWORK_EVENT, "{}")
        idleUntil { Network.current().name == "Makers and Menders" }
        assertEquals("Makers and Menders", Network.current().name)
        // The drawer shows it: its header names the network as now loaded.
        get().openDrawer(false)
        idleUntil { "Makers and Menders" in texts(get().findViewById(R.id.drawer_container)) }
        assertTrue("Makers and Menders" in texts(get().findViewById(R.id.drawer_container)))

        // A member's feed activity on a post not shown (MultiAction 22, handleUserActivity): the feed goes stale.
        Feed.isStale = false
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.USER_ACTIVITY_EVENT, """{"userId":2,"type":"post","postId":999}""")
        idleUntil { Feed.isStale }
        assertTrue(Feed.isStale)

        // Live spaces changed: the events screen (LiveSpacesEventHandler) loads its list again.
        addEvent(1, "First")
        val fragment = EventsFragment.create().apply { show() }
        idleUntil { fragment.list.items.isNotEmpty() }
        addEvent(2, "Second")
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.LIVE_SPACES_EVENT, "{}")
        idleUntil { fragment.list.items.size == 2 }
        assertEquals(listOf("First", "Second"), fragment.list.items.map { it.title })

        // The member's points summary changed (ViewBindingFactory 8): its message shows as a toast; tapped, it goes back to the profile (ScreenActionRunner 11).
        FragmentNavigator.handleBackPressed()
        EventsFragment.create().show()
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.GAMIFICATION_EVENT, """{"message":"You earned 10 points"}""")
        idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text == "You earned 10 points" }
        assertEquals("You earned 10 points", (ToastUtil.popupWindow!!.contentView as TextView).text)
        ToastUtil.popupWindow!!.contentView.performClick()
        assertTrue(ToastUtil.popupWindow == null)
        val profile = { (FragmentNavigator.getCurrentFragment() as? LegacyMainFragment)?.tabAdapter?.getCurrentContainerFragment()?.childFragmentManager?.findFragmentById(R.id.tab_container) }
        idleUntil { profile() is YourProfileFragment }
        assertTrue(profile() is YourProfileFragment)
        // Not tapped, the next one goes by itself after a while.
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.GAMIFICATION_EVENT, """{"message":"You earned 5 points"}""")
        idleUntil { ToastUtil.popupWindow != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(ToastUtil.popupWindow == null)
    }

    /** A conversation's screen hears its channel while it shows: a new message joins its list and a removed one leaves it, a member typing shows under it. */
    @Test
    fun aConversationsMessagesAndTypingReachItsScreen() = withRealtime { server ->
        Conversations.cache(ConversationData(700, "Ben Joiner"))
        val detail = ThreadConversationDetailFragment.create(700).apply { show() }
        // Its messages are in (the load replaces the list) before any event comes.
        idleUntil { detail.isResumed && detail.conversation.messages.isNotEmpty() }
        assertTrue(server.awaitSubscriber(Realtime.CONVERSATION_CHANNEL + 700))
        server.publish(Realtime.CONVERSATION_CHANNEL + 700, Realtime.MESSAGE_EVENT, """{"isNewMessage":true,"message":{"id":7002,"conversationId":700,"text":"Clamps are back"}}""")
        idleUntil { detail.conversation.messages.lastOrNull()?.text == "Clamps are back" }
        assertEquals("Clamps are back", detail.conversation.messages.last().text)
        server.publish(Realtime.CONVERSATION_CHANNEL + 700, Realtime.MESSAGE_REMOVED_EVENT, """{"id":7002,"conversationId":700}""")
        idleUntil { detail.conversation.messages.none { it.id == 7002L } }
        assertTrue(detail.conversation.messages.none { it.id == 7002L })

        server.publish(Realtime.CONVERSATION_CHANNEL + 700, Realtime.TYPING_EVENT, """{"conversationId":700,"user":{"id":2,"name":"Ben"}}""")
        idleUntil { (detail.typingComponent.rootView as TextView).text.isNotEmpty() }
        assertEquals("Ben is typing…", (detail.typingComponent.rootView as TextView).text.toString())
        assertEquals(View.VISIBLE, detail.typingComponent.rootView.visibility)
        // A second member typing joins the first; 30 s on with no event of theirs, the line goes.
        server.publish(Realtime.CONVERSATION_CHANNEL + 700, Realtime.TYPING_EVENT, """{"conversationId":700,"user":{"id":3,"name":"Cleo"}}""")
        idleUntil { "Cleo" in (detail.typingComponent.rootView as TextView).text }
        assertEquals("Ben, Cleo is typing…", (detail.typingComponent.rootView as TextView).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(View.GONE, detail.typingComponent.rootView.visibility)

        // A message come while the app was in the background (its channel unheard then) shows once the app shows again.
        pause().stop()
        api.server.data.getAsJsonArray("messages").add(JsonObject().apply { addProperty("id", 7003); addProperty("conversationId", 700); addProperty("text", "While away") })
        restart().resume()
        idleUntil { detail.conversation.messages.lastOrNull()?.text == "While away" }
        assertEquals("While away", detail.conversation.messages.last().text)
        // So does one come while the connection was down, once it is back (dropped once the channel is heard again).
        idleUntil { server.publish(Realtime.CONVERSATION_CHANNEL + 700, Realtime.TYPING_EVENT, """{"conversationId":700,"user":{"id":2,"name":"Ben"}}"""); detail.typingComponent.rootView.visibility == View.VISIBLE }
        server.connections.toList().forEach { it.close() }
        idleUntil { server.connections.isEmpty() }
        api.server.data.getAsJsonArray("messages").add(JsonObject().apply { addProperty("id", 7004); addProperty("conversationId", 700); addProperty("text", "While offline") })
        idleUntil { detail.conversation.messages.lastOrNull()?.text == "While offline" }
        assertEquals("While offline", detail.conversation.messages.last().text)
    }

    /** The member joined a space elsewhere: its home, showing, loads it again and its Join button goes. */
    @Test
    fun aMemberJoiningReachesTheSpacesHome() = withRealtime { server ->
        assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
        sendNavigationCommand(NavigateToSpace(201))
        fun join() = (FragmentNavigator.getCurrentFragment() as? SolmeBexFragment)?.view?.let(::views).orEmpty().filter { it is Button && it.text == "Join" && it.isShown }
        idleUntil { join().isNotEmpty() }
        assertTrue(join().isNotEmpty())
        // The space's loads as it showed answer first (a late one would put the Join button back).
        api.awaitAnswers()
        api.server.data.getAsJsonArray("spaces")[1].asJsonObject.getAsJsonArray("memberIds").add(User.current().id)
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.SPACE_JOINED_EVENT, """{"spaceId":201}""")
        idleUntil { join().isEmpty() }
        assertTrue(join().isEmpty())
        assertTrue((FragmentNavigator.getCurrentFragment() as SolmeBexFragment).spaceData.isMember)
    }

    /** A paid host-approval update while the pending-approval screen is not showing opens a dialog saying so (FeedResultConsumer 4). */
    @Test
    fun aPaidHostApprovalUpdateOpensADialog() = withRealtime { server ->
        assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
        // Come while the app is in the background, it shows once the app shows again (it was lost).
        pause().stop()
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.INVITE_REQUEST_EVENT, """{"id":9,"status":"approved","isPaidHostApproval":true}""")
        idleUntil { FragmentNavigator.pendingActions.isNotEmpty() }
        restart().resume()
        val dialog = { MBApplication.mainActivity!!.supportFragmentManager.findFragmentByTag("SmallDialog") as? LegacySmallDialog }
        idleUntil { dialog()?.view != null }
        val title = ArrayList<View>().also { dialog()!!.requireView().findViewsWithText(it, "string_2131886173", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, title.size)
    }

    /** Log out ends the connection (it was the signed-out member's); signing in to a network again connects again. */
    @Test
    fun logOutEndsTheConnectionAndSigningInAgainConnects() = withRealtime { server ->
        assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
        App.signOut(null)
        idleUntil { server.connections.isEmpty() }
        assertTrue(server.connections.isEmpty())
        App.switchToNetwork(null, 100, null)
        idleUntil { server.connections.isNotEmpty() }
        assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
    }

    /** The activity made again after the system ended it in the background (no configuration change, so no new session): it connects again. */
    @Test
    fun theActivityMadeAgainConnectsAgain() {
        val server = RealtimeServer.start()
        System.setProperty(Realtime.HOST_PROPERTY, server.host)
        try {
            val state = Bundle()
            MainActivityTest.startMainScreen().pause().stop().saveInstanceState(state).destroy()
            idleUntil { server.connections.isEmpty() }
            Robolectric.buildActivity(MainActivity::class.java).setup(state).use { assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL)) }
        } finally {
            server.stop()
            System.clearProperty(Realtime.HOST_PROPERTY)
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    companion object {
        /** Runs [block] with the realtime stand-in up and the app's setting pointed at it, on the main screen (its activity's controller the receiver). */
        fun withRealtime(block: ActivityController<MainActivity>.(RealtimeServer) -> Unit) {
            val server = RealtimeServer.start()
            System.setProperty(Realtime.HOST_PROPERTY, server.host)
            try {
                MainActivityTest.startMainScreen().use { it.block(server) }
            } finally {
                server.stop()
                System.clearProperty(Realtime.HOST_PROPERTY)
            }
        }
    }
}
