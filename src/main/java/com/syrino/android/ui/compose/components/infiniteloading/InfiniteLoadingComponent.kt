/*
 * Renders a LazyColumn of the caller's items with one extra trailing item while hasMore is true.
 * That item asks for the next page through onLoadMore, either on a tap or as soon as the spinner
 * is composed. The caller owns both the list and the flag, so growing the list or clearing hasMore
 * is what repeats or stops the request. Two previews drive the list with a local state list.
 */
package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/**
 * A list that loads its next page at its end: with [loadOnButton] a "load more" button does it, else reaching the spinner does;
 * nothing is shown at the end once [hasMore] is false.
 */
@Composable
fun <T> VerticalInfiniteLoadingComponent(items: List<T>, hasMore: Boolean, loadOnButton: Boolean, onLoadMore: () -> Unit, modifier: Modifier = Modifier,
                                         item: @Composable (T) -> Unit) = LazyColumn(modifier) {
    items(items) { item(it) }
    if (hasMore) item {
        if (loadOnButton) Box(Modifier.fillMaxWidth().clickable(onClick = onLoadMore).padding(MNTheme.spaces.spacing200), contentAlignment = Alignment.Center) {
            BasicText(stringResource(R.string.load_more), style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerTheme).toTextStyle())
        } else {
            // Keyed on the size, the effect fires when the spinner enters composition and again
            // each time a page lands while the spinner stays on screen. If onLoadMore adds
            // nothing, it is not asked again until the spinner scrolls away and back.
            LaunchedEffect(items.size) { onLoadMore() }
            InfiniteLoadingItem()
        }
    }
}

@Composable
private fun VerticalInfinitePreview(loadOnButton: Boolean) = MNTheme(darkMode = false) {
    val rows = remember { mutableStateListOf<Int>().apply { addAll(1..10) } }
    val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
    // Each call appends the next ten numbers, for example 11..20 after 1..10, so hasMore turns
    // false after four loads, at 50 rows.
    VerticalInfiniteLoadingComponent(rows, rows.size < 50, loadOnButton, { rows.addAll(rows.size + 1..rows.size + 10) }) {
        BasicText("Row $it", Modifier.padding(MNTheme.spaces.spacing100), style = style)
    }
}

@Composable
fun VerticalInfinitePreviewWithButton() = VerticalInfinitePreview(true)

@Composable
fun VerticalInfinitePreviewWithSpinner() = VerticalInfinitePreview(false)
