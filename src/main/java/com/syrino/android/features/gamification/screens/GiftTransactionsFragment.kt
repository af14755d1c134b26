/*
 * Lists gift transactions from a GiftTransactionsPageableModel in a LazyColumn, one row per sender
 * name. The model's items is a plain list that Compose cannot observe, so an int state holds how
 * many to show. The end item's LaunchedEffect gives GiftPageFetchSuspend a callback that copies
 * the item count into that state. A new count recomposes the rows and restarts the effect, while
 * an unchanged count restarts nothing.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import app.gifts.GiftPageFetchSuspend
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment
import ui.UiCallbackLambda

/** The member's gift transactions, a page at a time, by sender; a tap shows the gift. */
class GiftTransactionsFragment : FullComposeFragment() {
    /**
     * The fragment holds the model, so loaded pages and the page counter outlive recompositions.
     */
    private val pageable = GiftTransactionsPageableModel()

    @Composable
    override fun Body() {
        // The count starts at 0, so no rows show until the first callback, and take with a count
        // above the list's size returns the whole list.
        val loaded = remember { mutableIntStateOf(0) }
        LazyColumn {
            @Suppress("UNCHECKED_CAST")
            items(pageable.items.take(loaded.intValue), key = UiCallbackLambda(14) as (GiftTransactionData) -> Any) {
                // A tap opens GiftTransactionDialog with this Serializable transaction under
                // "transaction", the key the dialog reads.
                BasicText("${it.sender.firstName} ${it.sender.lastName}",
                    Modifier.fillMaxWidth().clickable { FragmentNavigator.showDialog(GiftTransactionDialog().apply { arguments = bundleOf("transaction" to it) }) }
                        .padding(MNTheme.spaces.spacing200),
                    style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            }
            // The list's end: as it comes into view, the next page (if any) is fetched.
            item { LaunchedEffect(loaded.intValue) { GiftPageFetchSuspend({ loaded.intValue = pageable.items.size }, pageable) } }
        }
    }
}
