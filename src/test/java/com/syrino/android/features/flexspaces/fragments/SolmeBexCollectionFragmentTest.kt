package com.syrino.android.features.flexspaces.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A drawer collection lists its spaces from the API stand-in; a space the member is not in is joined with its Join button. */
@RunWith(RobolectricTestRunner::class)
class SolmeBexCollectionFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun listsTheCollectionsSpacesAndJoinsOne() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            FragmentNavigator.showFragment(SolmeBexCollectionFragment.create(1))
            val root = controller.get().window.decorView
            fun texts() = views(root).filterIsInstance<TextView>().filter { it.isShown }
            idleUntil { texts().any { it.text == "Metalwork" } }
            texts().first { it.text == "Metalwork" }.performClick()
            idleUntil { texts().any { it is Button && it.text == "Join" } }
            texts().first { it is Button && it.text == "Join" }.performClick()
            val members = { api.server.data.getAsJsonArray("spaces")[1].asJsonObject.getAsJsonArray("memberIds").map { it.asLong } }
            idleUntil { 1L in members() && texts().none { it is Button && it.text == "Join" } }
            assertTrue(1L in members())
            assertTrue(texts().none { it is Button && it.text == "Join" })
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
