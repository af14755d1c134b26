/*
 * Loads the badge list once, when the screen is first composed, and shows each badge's name as a
 * tappable row. A tap opens BadgeDetailPopup, which fetches that badge again on its own. The list
 * lives in Compose state, so rows appear as soon as the reply's items are added.
 */
package com.syrino.android.features.badges.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.ListData
import com.syrino.android.features.badges.data.BadgeData
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** The network's badges, one row each; a tap shows the badge's details. */
class BadgeListFragment : FullComposeFragment() {
    @Composable
    override fun Body() {
        // Kept across recompositions, and adding to it recomposes the LazyColumn.
        val badges = remember { mutableStateListOf<BadgeData>() }
        LaunchedEffect(Unit) {
            // Generic types are erased at runtime, so the ListData<BadgeData> type is built with
            // TypeToken for the parser. No error handler is given.
            NetworkPresenter.get(this@BadgeListFragment, "badges", TypeToken.getParameterized(ListData::class.java, BadgeData::class.java).type,
                MNConsumer<ListData<BadgeData>> { badges.addAll(it.items) }, null)
        }
        LazyColumn {
            items(badges) {
                // clickable comes before padding, so the padded area is also tappable.
                BasicText(it.name, Modifier.fillMaxWidth().clickable { BadgeDetailPopup.create(it.id).show() }.padding(MNTheme.spaces.spacing200),
                    style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            }
        }
    }
}
