/*
 * Drives the main screen under Robolectric against the API server that ApiServerRule runs. It
 * first edits two posts' bodies in the server's JSON data. It then navigates to space 200, taps
 * its Hashtags row and then the #oak tag, and checks the search that follows. Each step waits with
 * idleUntil for a view that the recursive find helper locates by exact text, so the steps only
 * work in this order.
 */
package com.syrino.android.features.hashtags.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonPrimitive
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.screens.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A space's hashtags tab (its home's Hashtags row) lists the space's hashtags from the stand-in; a tap searches for "#tag" (CallbackDispatcher 27). */
@RunWith(RobolectricTestRunner::class)
class HashtabFragmentTest {
    @get:Rule val api = ApiServerRule()

    /**
     * Depth-first search for a TextView whose text equals the given string. It returns the first
     * match in child order, or null when nothing matches or the view is neither a TextView nor a
     * ViewGroup.
     */
    private fun find(view: View, text: String): View? = if (view is TextView && view.text == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    @Test
    fun aHashtagTapSearchesForIt() {
        // Post 0 gets both the entity-escaped apostrophe and #oak, so one body tests that the
        // entity yields no tag and that the real tag does.
        api.server.data.getAsJsonArray("posts")[0].asJsonObject.add("body", JsonPrimitive("Don&#39;t varnish the table #oak"))
        // Another space's post with the tag is not this space's.
        api.server.data.getAsJsonArray("posts")[1].asJsonObject.apply { add("body", JsonPrimitive("Forged a hinge #oak")); addProperty("spaceId", 201) }
        MainActivityTest.startMainScreen().use {
            // From the space's home, its Hashtags row.
            sendNavigationCommand(NavigateToSpace(200))
            // Navigation completes asynchronously, so the wait is for the SolmeBexFragment's
            // Hashtags row itself, not only the fragment.
            idleUntil { (FragmentNavigator.shownFragment() as? SolmeBexFragment)?.view?.let { v -> find(v, "Hashtags") } != null }
            find(FragmentNavigator.getCurrentFragment().requireView(), "Hashtags")!!.performClick()
            // The tag list fills in after its data loads, so the wait is for the #oak text rather
            // than just for a HashtabFragment.
            idleUntil { (FragmentNavigator.getCurrentFragment() as? HashtabFragment)?.view?.let { find(it, "#oak") } != null }
            // The apostrophe's HTML entity (as the composer sends it) is no hashtag.
            assertEquals(null, find(FragmentNavigator.getCurrentFragment()!!.requireView(), "#39"))
            find(FragmentNavigator.getCurrentFragment()!!.requireView(), "#oak")!!.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is SearchFragment }
            assertEquals("#oak", (FragmentNavigator.getCurrentFragment() as SearchFragment).searchTerm)
            // Search results arrive after the SearchFragment opens, so they are awaited separately
            // from the fragment switch.
            idleUntil { SearchResults.items.isNotEmpty() }
            assertEquals(listOf(500L), SearchResults.items.map { it.post!!.id })
        }
        // Drains main-looper tasks still queued after the main screen is closed.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
