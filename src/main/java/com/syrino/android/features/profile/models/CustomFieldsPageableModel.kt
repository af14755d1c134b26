package com.syrino.android.features.profile.models

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy

/** Custom fields paged in one page at a time by [fetchPage] (given the page number); [page] is the last page loaded. */
class CustomFieldsPageableModel(private val fetchPage: suspend (page: Int) -> PageLoadResult) {
    var page = 0
        private set
    private var hasMore = true

    /** Fetches the next page while there may be one, and tells the listener each result. */
    val nextPageLoadStrategy: PageLoadStrategy = object : PageLoadStrategy {
        private var listener: (suspend (PageLoadResult) -> Unit)? = null

        override suspend fun fetchMore(): PageLoadResult {
            val result = if (hasMore) fetchPage(page + 1) else PageLoadResult.NoOp
            if (result is PageLoadResult.Success) {
                page += 1
                hasMore = result.hasMore
            }
            listener?.invoke(result)
            return result
        }

        override fun setOnPageLoadListener(listener: (suspend (PageLoadResult) -> Unit)?) {
            this.listener = listener
        }
    }
}
