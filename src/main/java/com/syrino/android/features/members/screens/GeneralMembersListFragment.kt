/*
 * Shows a titled list of a space's members in Compose, paging a MemberPresence built from the
 * fragment's arguments. Body keeps the number of rows shown and a fetch counter in Compose state.
 * When the last row is composed, the counter rises and relaunches the fetch effect, and a
 * successful fetch copies presence.count into the row count so the list grows. Header only reads
 * the title argument.
 */
package com.syrino.android.features.members.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import app.callbacks.MemberPresenceFetchLambda
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** A titled list of the members of a space that a query selects (e.g. its hosts and moderators), paged in as it scrolls. */
class GeneralMembersListFragment : FullComposeFragment() {
    /**
     * Built lazily on first use, so the arguments must be set by then. A missing space id falls
     * back to 0, and missing options fall back to a query with an empty filter.
     */
    private val presence by lazy { MemberPresence(getArgumentSafe(SPACE_ID, 0L), getArgumentSafe(OPTIONS, MemberQueryOptions.create(""))) }

    @Composable
    override fun Header() {
        BasicText(getArgumentSafe(TITLE, ""), Modifier.padding(MNTheme.spaces.spacing200),
            style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
    }

    @Composable
    override fun Body() {
        // Starts from whatever presence already holds. The fetch effect also runs on first
        // composition, so the first page is requested even when this starts at 0.
        val count = remember { mutableIntStateOf(presence.count) }
        // Its value is used only as the effect key; each increment restarts the fetch effect
        // below.
        val more = remember { mutableIntStateOf(0) }
        // Each time the last row shows, the next page is fetched; a page that brings nothing new ends the paging.
        LaunchedEffect(more.intValue) {
            // Any result other than PageLoadResult.Success leaves the row count unchanged.
            if (MemberPresenceFetchLambda(presence)() is PageLoadResult.Success) count.intValue = presence.count
        }
        LazyColumn {
            items(count.intValue) { index ->
                if (index == count.intValue - 1) LaunchedEffect(index) { more.intValue++ }
                val person = presence.getItem(index).person
                BasicText("${person.firstName} ${person.lastName}", Modifier.padding(MNTheme.spaces.spacing200),
                    style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            }
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val SPACE_ID = "space_id"
        private const val OPTIONS = "options"

        /**
         * The arguments go into a Bundle through bundleOf, which throws for a value type a Bundle
         * cannot hold.
         */
        fun forBundleMembersFiltered(title: String, spaceId: Long, options: MemberQueryOptions) = GeneralMembersListFragment().apply {
            arguments = bundleOf(TITLE to title, SPACE_ID to spaceId, OPTIONS to options)
        }
    }
}
