package com.syrino.android.features.cheers.screens

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.contexts.MainActivityTest.Companion.composeNode
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A feed card's Cheer, held, names each member who cheered the post, every page of them (loadCheersPage). */
@RunWith(RobolectricTestRunner::class)
class CheeredByFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aHeldCheerNamesWhoCheered() {
        // A full first page of cheers by the other members, Ben Joiner's first; the member's own cheer comes on the second.
        api.server.data.getAsJsonArray("posts")[1].asJsonObject.add("cheers", JsonArray().apply {
            (1..20).forEach { i -> add(JsonObject().apply { addProperty("id", i); addProperty("creatorId", 2 + (i - 1) % 4) }) }
        })
        MainActivityTest.startMainScreen().use {
            val cheer = { text: String -> ArrayList<View>().also { v -> it.get().window.decorView.findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
            idleUntil { cheer("Cheer (20)") != null }
            cheer("Cheer (20)")!!.performClick()
            idleUntil { cheer("Cheer (21)") != null }
            cheer("Cheer (21)")!!.performLongClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is CheeredByFragment && composeNode(it.get(), "Ben Joiner") != null }
            // Both pages in (a full page of 20, then 1), the list scrolled down shows the member's own cheer.
            idleUntil { composeNode(it.get()) { n -> SemanticsActions.ScrollBy in n.config }!!.config[SemanticsActions.ScrollBy].action!!(0f, 5000f); composeNode(it.get(), "Ada Host") != null }
            assertNotNull(composeNode(it.get(), "Ada Host"))
        }
    }
}
