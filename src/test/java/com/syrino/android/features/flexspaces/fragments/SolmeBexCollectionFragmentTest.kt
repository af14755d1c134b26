package com.syrino.android.features.flexspaces.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.models.utils.ToastUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A drawer collection lists its spaces from the API stand-in; a space the member is not in is joined with its Join button. */
@RunWith(RobolectricTestRunner::class)
class SolmeBexCollectionFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun listsTheCollectionsSpacesAndJoinsOne() {
        // A space of another collection is not listed.
        api.server.data.getAsJsonArray("spaces")[0].asJsonObject.addProperty("collectionId", 2)
        MainActivityTest.startWithoutNetwork().use { controller ->
            FragmentNavigator.showFragment(SolmeBexCollectionFragment.create(1))
            val root = controller.get().window.decorView
            fun texts() = views(root).filterIsInstance<TextView>().filter { it.isShown }
            idleUntil { texts().any { it.text == "Metalwork" } }
            assertTrue(texts().none { it.text == "Woodworking" })
            texts().first { it.text == "Metalwork" }.performClick()
            idleUntil { texts().any { it is Button && it.text == "Join" } }
            texts().first { it is Button && it.text == "Join" }.performClick()
            val members = { api.server.data.getAsJsonArray("spaces")[1].asJsonObject.getAsJsonArray("memberIds").map { it.asLong } }
            val toast = { (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString() }
            val joinIdleAndHidden = { views(root).filterIsInstance<Button>().single { it.text == "Join" }.run { !isShown && isEnabled } }
            idleUntil { toast() == "You joined the space" && joinIdleAndHidden() }
            assertEquals("You joined the space", toast())
            assertTrue(1L in members())
            assertTrue(joinIdleAndHidden())
            // Opened again from the list, the space shows as joined.
            controller.get().onBackPressedDispatcher.onBackPressed()
            idleUntil { texts().any { it.text == "Metalwork" } }
            // Loaded again, the list shows each space once.
            api.awaitAnswers()
            assertEquals(1, texts().count { it.text == "Metalwork" })
            texts().first { it.text == "Metalwork" }.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is SolmeBexFragment && texts().none { it is Button && it.text == "Join" } }
            assertTrue(texts().none { it is Button && it.text == "Join" })
        }
    }

    /** A space the member is in (here hosts) shows no Join, also before it has loaded again. */
    @Test
    fun aSpaceTheMemberIsInShowsNoJoinBeforeItLoads() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            FragmentNavigator.showFragment(SolmeBexCollectionFragment.create(1))
            fun texts() = views(controller.get().window.decorView).filterIsInstance<TextView>().filter { it.isShown }
            idleUntil { texts().any { it.text == "Woodworking" } }
            synchronized(api.server) {
                texts().first { it.text == "Woodworking" }.performClick()
                idleUntil { FragmentNavigator.getCurrentFragment() is SolmeBexFragment }
                assertTrue(texts().none { it is Button && it.text == "Join" })
            }
        }
    }

    /** A space that takes more than a tap to join (isAccessGated: questions, a plan or a token gate) shows no Join on its home. */
    @Test
    fun aGatedSpaceShowsNoJoin() {
        api.server.data.getAsJsonArray("spaces")[1].asJsonObject.addProperty("isAccessGated", true)
        MainActivityTest.startWithoutNetwork().use { controller ->
            FragmentNavigator.showFragment(SolmeBexCollectionFragment.create(1))
            fun texts() = views(controller.get().window.decorView).filterIsInstance<TextView>().filter { it.isShown }
            idleUntil { texts().any { it.text == "Metalwork" } }
            texts().first { it.text == "Metalwork" }.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is SolmeBexFragment }
            api.awaitAnswers()
            assertTrue(texts().none { it is Button && it.text == "Join" })
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
