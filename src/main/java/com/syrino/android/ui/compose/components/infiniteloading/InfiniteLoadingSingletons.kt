package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

/** The item at the end of an infinitely loading list while its next page loads: a spinner in the middle. */
@Composable
fun InfiniteLoadingItem() = Box(Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200), contentAlignment = Alignment.Center) {
    CircularProgressIndicator()
}

/** The infinite-loading lists' loading items, made once and shared (under the name callers read them by). */
object `ComposableSingletons$InfiniteLoadingComponentKt` {
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = { InfiniteLoadingItem() }
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = { InfiniteLoadingItem() }
    val `lambda-3`: @Composable LazyItemScope.() -> Unit = { InfiniteLoadingItem() }
    val `lambda-4`: @Composable LazyItemScope.() -> Unit = { InfiniteLoadingItem() }
}
