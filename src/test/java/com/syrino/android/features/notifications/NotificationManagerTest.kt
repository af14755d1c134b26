package com.syrino.android.features.notifications

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import api.ApiServer
import api.ApiServerRule
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.NotificationsTab
import com.syrino.android.contexts.MainActivityTest
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import notifications.FetchNextNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationManagerTest {
    @get:Rule val api = ApiServerRule()

    private fun seed(json: String? = """[{"id": 1, "text": "a"}, {"id": 2, "text": "b", "isRead": true}, {"id": 3, "text": "c"}]""") =
        json?.let { JsonParser.parseString(it).asJsonArray.also { stored -> api.server.data.add("notifications", stored) } } ?: api.server.data.getAsJsonArray("notifications")

    /** From the start the tab lists the member's notifications; a tap on one marks it read and opens its link, here a space (DispatchingFunction0 4). */
    @Test
    fun tappingOneMarksItReadAndOpensItsLink() {
        val stored = seed(null)
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            val row = { views(controller.get().window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Ben posted in Woodworking" } == true } }
            // Robolectric draws no frames, and Compose lays out the loaded rows while drawing: draw it here.
            val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
            waitFor { controller.get().window.decorView.draw(canvas); row() != null }
            row()!!.config[SemanticsActions.OnClick].action!!()
            waitFor { FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
            waitFor { stored[0].asJsonObject.get("isRead")?.asBoolean == true }
        }
    }

    @Test
    fun theTabLoadsAPageCountsUnreadAndReadingOneIsStored() {
        val stored = seed()
        MainActivityTest.startMainScreen().use { controller ->
            // The first page fails (the stand-in's list unreadable): the tab shown again asks for it again.
            api.server.data.add("notifications", JsonPrimitive(0))
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
            repeat(2) { controller.get().window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))); api.awaitAnswers() }
            api.server.data.add("notifications", stored)
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(0)!!.select()
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
            waitFor { NotificationManager.items.size == 3 }
        }
        assertEquals(listOf(1L, 2L, 3L), NotificationManager.items.map { it.id })
        assertEquals(2, (NotificationsTab().indicatorStyle as BottomNavigationTab.IndicatorStyle.COUNT).count)
        assertNull(fetchNext())

        NotificationManager.markNotificationAsRead(3)
        assertEquals(1, NotificationManager.getUnreadNotificationsCount())
        assertTrue(NotificationManager.items.last().isRead)
        waitFor { stored[2].asJsonObject.get("isRead")?.asBoolean == true }
        // Refused (gone from the server meanwhile), it shows unread and is counted again.
        stored.remove(0)
        NotificationManager.markNotificationAsRead(1)
        waitFor { !NotificationManager.items.first().isRead }
        assertEquals(1, NotificationManager.getUnreadNotificationsCount())
    }

    /** Two loads begun at once (the Compose main screen's first load and its list's) ask for a page each: no notification is listed or counted twice. */
    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun twoLoadsAtOnceListEachNotificationOnce() {
        seed()
        val loads = List(2) { GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { FetchNextNotification() } }
        waitFor { loads.all { it.isCompleted } }
        assertEquals(listOf(1L, 2L, 3L), NotificationManager.items.map { it.id })
        assertEquals(2, NotificationManager.getUnreadNotificationsCount())
    }

    /** A notification come between two page loads shifts the server's pages: the one the next page repeats is listed and counted once. */
    @Test
    fun aNotificationComeBetweenPagesIsListedOnce() {
        val stored = seed((1..21).joinToString(",", "[", "]") { """{"id": $it}""" })
        fetchNext()
        stored.asList().add(0, JsonParser.parseString("""{"id": 22}"""))
        fetchNext()
        assertEquals((1L..21L).toList(), NotificationManager.items.map { it.id })
        assertEquals(21, NotificationManager.getUnreadNotificationsCount())
    }

    /** A page asked for before a network switch (which forgets the list) and answered after it is the old network's: it is neither listed nor counted, and the next load lists the first page. */
    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aPageAnsweredAfterANetworkSwitchIsDropped() {
        seed()
        val load = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { FetchNextNotification() }
        NotificationManager.clear()
        waitFor { load.isCompleted }
        assertEquals(0, NotificationManager.items.size + NotificationManager.getUnreadNotificationsCount())
        fetchNext()
        assertEquals(listOf(1L, 2L, 3L), NotificationManager.items.map { it.id })
    }

    /** The screen's Mark all read: the stand-in stores them all read, then (ActionDispatcher 21) every item here is read and none is counted unread; answered after a network switch, the new network's stay unread. */
    @Test
    fun markAllReadStoresThemAllRead() {
        val stored = seed()
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
            waitFor { NotificationManager.items.size == 3 }
            val markAll = { ArrayList<View>().also { controller.get().window.decorView.findViewsWithText(it, "Mark all read", View.FIND_VIEWS_WITH_TEXT) }.single { it.isShown }.performClick() }
            // The old network's Mark all read is held back by a second stand-in until the switch is done and the new network's notifications are listed.
            val slow = ApiServer.start()
            try {
                synchronized(slow) {
                    System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, slow.baseUrl)
                    markAll()
                    System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, api.server.baseUrl)
                    App.switchToNetwork(null, 101, null)
                    waitFor { Network.current().id == 101L }
                    controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
                    waitFor { NotificationManager.items.size == 3 }
                }
                api.awaitAnswers()
                assertEquals(2, NotificationManager.getUnreadNotificationsCount())
            } finally {
                slow.stop()
            }
            markAll()
            waitFor { NotificationManager.items.all { it.isRead } }
        }
        assertEquals(0, NotificationManager.getUnreadNotificationsCount())
        assertTrue(stored.all { it.asJsonObject.get("isRead")?.asBoolean == true })
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun fetchNext() = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { FetchNextNotification() }
        .let { result -> waitFor { result.isCompleted }; runBlocking { result.await() } }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }
}
