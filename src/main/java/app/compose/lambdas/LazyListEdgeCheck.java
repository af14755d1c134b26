/*
 * Reports whether a lazy list is at its start (kind 0) or its end (any other kind), returning a
 * Boolean from a Function0 so that callers can re-check the state on demand.
 */
package app.compose.lambdas;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LazyListEdgeCheck implements Function0 {
    public final int kind;
    public final LazyListState state;

    public LazyListEdgeCheck(LazyListState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean result;
        int kind = this.kind;
        LazyListState lazyListState = this.state;
        switch (kind) {
            case 0:
                // Only the first visible index is checked, so a first item that is partly scrolled
                // off still counts as the start.
                result = lazyListState.getFirstVisibleItemIndex() == 0;
                break;
            default:
                LazyListLayoutInfo layoutInfo = lazyListState.getLayoutInfo();
                List<LazyListItemInfo> visibleItemsInfo = layoutInfo.getVisibleItemsInfo();
                // The count check runs first, so an empty list gives false without calling last();
                // with 20 items and the last visible item at index 19, 19 + 1 == 20 gives true.
                result = layoutInfo.getTotalItemsCount() != 0 && CollectionsKt.last(visibleItemsInfo).getIndex() + 1 == layoutInfo.getTotalItemsCount();
                break;
        }
        return Boolean.valueOf(result);
    }
}
