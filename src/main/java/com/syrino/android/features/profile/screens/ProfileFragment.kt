/*
 * Shows the Person passed in its arguments as a profile: a fixed top bar above a scrolling column.
 * Both are drawn in an MNUserScope whose User is copied from that person. A nested scroll
 * connection offers each scroll to the collapsing toolbar state before the column gets it. The
 * edit line opens ProfileEditFragment with the scroll target it is given.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.callbacks3.SwitchLambda
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** A member's profile: their avatar and name in a top bar that collapses as the profile under it scrolls. */
class ProfileFragment : FullComposeFragment() {
    /**
     * Each access reads the arguments again. requireArguments throws if the fragment was not made
     * with arguments, as create does.
     */
    private val person: Person get() = requireArguments().getSerializable(PERSON) as Person

    @Composable
    override fun Body() {
        val density = LocalDensity.current
        // Both sizes are turned into pixels once, with the density from the first composition;
        // remember has no key, so they are not recomputed.
        val toolbarState = remember { with(density) { CollapsingToolbarState(56.dp.roundToPx(), 160.dp.roundToPx()) } }
        // The toolbar takes the scroll first, as far as its bounds let it.
        val connection = remember {
            object : NestedScrollConnection {
                /**
                 * Only the y value from SwitchLambda is returned as consumed before the column
                 * scrolls; the x part is never consumed.
                 */
                override fun onPreScroll(available: Offset, source: NestedScrollSource) = Offset(0f, SwitchLambda(toolbarState, 7)(available.y) as Float)
            }
        }
        // Built once from the person, with only the id, names and avatar copied, and not keyed on
        // the person.
        val scope = remember { MNUserScope(User().apply { id = person.id; firstName = person.firstName; lastName = person.lastName; avatarUrl = person.avatarUrl }) }
        Column(Modifier.nestedScroll(connection)) {
            // The top bar sits outside the inner scrolling column, so it stays in place while its
            // height follows toolbarState.
            scope.ProfileScreenTopBar(toolbarState)
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // The edit callback passes the scroll target it receives straight to
                // ProfileEditFragment.create and shows that fragment.
                scope.ProfileScreenContent(PersonState.Success(person) { ProfileEditFragment.create(it).show() })
            }
        }
    }

    companion object {
        const val PERSON = "person"

        fun create(person: Person) = ProfileFragment().apply { arguments = bundleOf(PERSON to person) }
    }
}
