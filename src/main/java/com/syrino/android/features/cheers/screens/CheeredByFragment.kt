/*
 * Lists who cheered a post, one name per cheer, under a title drawn by a classic view. The body's
 * effect loads pages in turn through the model, and after each page it copies the model's items
 * into observable state so the list redraws.
 */
package com.syrino.android.features.cheers.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.cheers.loadCheersPage
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.CheerData
import com.syrino.android.features.cheers.models.CheerPageableModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** Who cheered the post its [POST_ID] argument names: one row per cheer naming its creator, every page loaded in turn. */
class CheeredByFragment : FullComposeFragment() {
    private val model by lazy { CheerPageableModel(getArgumentSafe(POST_ID, 0L)) }
    /**
     * A fresh copy on each assignment, so Compose sees a new list rather than the model's list
     * changing in place.
     */
    private var cheers by mutableStateOf(emptyList<CheerData>())

    @Composable
    override fun Header() = TitleComponentSlot()

    @Composable
    fun TitleComponentSlot() {
        AndroidView({ titleView(R.string.cheered_by_title) }, Modifier.fillMaxWidth())
    }

    @Composable
    override fun Body() {
        // Keyed on Unit, it runs once while Body stays composed; leaving composition cancels the
        // loading.
        LaunchedEffect(Unit) {
            // Only a Success reporting more pages repeats; any other result ends the loop.
            do {
                val result = loadCheersPage(model)()
                cheers = model.items.toList()
            } while ((result as? PageLoadResult.Success)?.hasMore == true)
        }
        LazyColumn {
            items(cheers) {
                // The trim drops the space left by an empty name, e.g. "Ann " becomes "Ann".
                BasicText("${it.creator.firstName} ${it.creator.lastName}".trim(), Modifier.padding(MNTheme.spaces.spacing200),
                    style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            }
        }
    }

    companion object {
        const val POST_ID = "postId"
    }
}
