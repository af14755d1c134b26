/*
 * Drives ChatSelectableMembers for space 200 and for a list given in advance, and reads the
 * members' full names after each load. await sets onLoaded, applies the change, and pumps the main
 * looper until onLoaded fires or 20 s pass. It returns items even after a timeout, so a load that
 * never finishes shows up as a wrong list.
 */
package com.syrino.android.features.chat.data.start

import android.os.Looper
import api.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The members a chat can be started with: searched on the API stand-in, selected and limited here. */
@RunWith(RobolectricTestRunner::class)
class ChatSelectableMembersTest {
    @get:Rule val api = ApiServerRule()

    private fun ChatSelectableMembers.await(change: ChatSelectableMembers.() -> Unit): List<String> {
        var loaded = false
        // onLoaded is set before change runs, so a load that finishes during the change still sets
        // the flag.
        onLoaded = com.syrino.android.app.callbacks.MNAction { loaded = true }
        change()
        val end = System.currentTimeMillis() + 20000
        while (!loaded && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        return items.map { it.memberData.fullName }
    }

    @Test
    fun searchFiltersAndSelectionLimitsTheMembersOfTheSpace() {
        val members = ChatSelectableMembers.create(200)
        assertEquals(listOf("Ada Host", "Ben Joiner", "Cleo Turner"), members.await { load() })
        // "turn" matches only Cleo Turner, so the search matches part of a name and ignores case.
        assertEquals(listOf("Cleo Turner"), members.await { searchTerm = "turn" })

        members.toggleMemberSelection(3)
        members.disableAllUnselected()
        // Clearing the search reloads the full list, and the selection and disabled states must
        // carry across that reload.
        members.await { searchTerm = "" }
        assertEquals(listOf(false, false, true), members.items.map { it.isSelected })
        // disableAllUnselected left only the selected member 3 enabled.
        assertEquals(listOf(false, false, true), members.items.map { it.isEnabled })

        members.toggleMemberSelection(3, false)
        members.enableAll()
        // enableAll turns every item back on.
        assertEquals(listOf(true, true, true), members.items.map { it.isEnabled })

        // An earlier search's answer, come after the term changed again, isn't shown.
        val shown = ArrayList<List<String>>()
        // Records the names at each load; a late answer for "ben" would add a second entry before
        // or after the "turn" one.
        members.onLoaded = com.syrino.android.app.callbacks.MNAction { shown += members.items.map { it.memberData.fullName } }
        members.searchTerm = "ben"
        api.awaitCalls()
        members.searchTerm = "turn"
        api.awaitAnswers()
        assertEquals(listOf(listOf("Cleo Turner")), shown)
    }

    @Test
    fun aGivenListIsSearchedLocally() {
        val members = ChatSelectableMembers.createFromList(arrayListOf(
            com.syrino.android.data.json.PersonThinData(5, "Eve", "Stone"), com.syrino.android.data.json.PersonThinData(6, "Finn", "Wood")))
        // Upper-case "WOO" finds "Wood", so the search on a given list also ignores case.
        assertEquals(listOf("Finn Wood"), members.await { searchTerm = "WOO" })
    }
}
