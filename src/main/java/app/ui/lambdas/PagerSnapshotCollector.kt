/*
 * Turns the pager state into a snapshot flow through DeferredValue with id 16 and forwards each
 * emission to onPageChange via DispatchingFlowCollector with id 14. Because snapshotFlow does not
 * complete on its own, collect suspends until the calling coroutine is cancelled.
 */
package app.ui.lambdas

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.flow.DispatchingFlowCollector
import app.images.DeferredValue
import kotlinx.coroutines.CoroutineScope

class PagerSnapshotCollector(
    val pagerState: PagerState,
    val onPageChange: Function1<*, *>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = snapshotFlow(DeferredValue(pagerState, 16))
        flow.collect(DispatchingFlowCollector(onPageChange, 14))
    }
}
