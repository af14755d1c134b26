package com.syrino.android.features.notifications

import android.os.Looper
import android.view.View
import api.ApiServerRule
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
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

    private fun seed() = JsonParser.parseString("""[{"id": 1, "text": "a"}, {"id": 2, "text": "b", "isRead": true}, {"id": 3, "text": "c"}]""").asJsonArray.also {
        api.server.data.add("notifications", it)
        NotificationManager.items.clear()
        NotificationManager.setUnreadCount(0)
        NotificationManager::class.java.getDeclaredField("nextPage").apply { isAccessible = true }.setInt(null, 1)
    }

    @Test
    fun theTabLoadsAPageCountsUnreadAndReadingOneIsStored() {
        val stored = seed()
        MainActivityTest.startMainScreen().use { controller ->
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
    }

    /** The screen's Mark all read: the stand-in stores them all read, then (ActionDispatcher 21) every item here is read and none is counted unread. */
    @Test
    fun markAllReadStoresThemAllRead() {
        val stored = seed()
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
            waitFor { NotificationManager.items.size == 3 }
            ArrayList<View>().also { controller.get().window.decorView.findViewsWithText(it, "Mark all read", View.FIND_VIEWS_WITH_TEXT) }.single { it.isShown }.performClick()
            waitFor { NotificationManager.items.all { it.isRead } }
        }
        assertEquals(0, NotificationManager.getUnreadNotificationsCount())
        assertTrue(stored.all { it.asJsonObject.get("isRead")?.asBoolean == true })
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun fetchNext() = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { FetchNextNotification() }
        .let { result -> waitFor { result.isCompleted }; runBlocking { result.await() } }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }
}
