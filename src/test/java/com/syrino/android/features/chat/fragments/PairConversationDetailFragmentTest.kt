package com.syrino.android.features.chat.fragments

import android.os.Looper
import api.ApiServerRule
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Launching a chat with a member opens the pair conversation the stand-in has with them, or one it starts. */
@RunWith(RobolectricTestRunner::class)
class PairConversationDetailFragmentTest {
    @get:Rule val api = ApiServerRule()

    private fun shownConversation(expected: Long): Long? {
        val shown = { (runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? PairConversationDetailFragment)?.conversation?.id }
        val end = System.currentTimeMillis() + 5000
        while (shown() != expected && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        return shown()
    }

    @Test
    fun opensTheExistingPairConversationOrStartsOne() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            PairConversationDetailFragment.launchForMember(MemberData(2, "Ben", "Joiner"))
            assertEquals(700L, shownConversation(700))

            PairConversationDetailFragment.launchForMember(PersonThinData(3, "Cleo", "Turner"))
            assertEquals(702L, shownConversation(702))
            assertEquals("Cleo Turner", api.server.data.getAsJsonArray("conversations")[2].asJsonObject.get("title").asString)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
