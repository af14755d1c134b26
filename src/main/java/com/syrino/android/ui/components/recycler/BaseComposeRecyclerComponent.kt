package com.syrino.android.ui.components.recycler

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A list drawn in Compose: each item by [RenderItem], inside a [PullToRefreshContainer] whose pull calls [refresh]. */
abstract class BaseComposeRecyclerComponent<T : Any> {
    var isRefreshing by mutableStateOf(false)

    /** Reloads the items, setting [isRefreshing] back to false when done. */
    abstract fun refresh()

    @Composable
    abstract fun RenderItem(item: T)

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun PullToRefreshContainer(content: @Composable BoxScope.() -> Unit) {
        val state = rememberPullRefreshState(isRefreshing, ::refresh)
        Box(Modifier.pullRefresh(state)) {
            content()
            PullRefreshIndicator(isRefreshing, state, Modifier.align(Alignment.TopCenter))
        }
    }
}
