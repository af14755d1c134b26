package com.syrino.android.features.gamification.managers

import app.gifts.GiftFetchNextSuspend
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.gamification.data.GiftTransactionData

/** The current user's gift transactions, paged in from the server. */
class GiftTransactionsPageableModel(private val pageSize: Int = 20) {
    val items: MutableList<GiftTransactionData> = ArrayList()
    private var currentPage = 1
    private var hasMore = true

    /** Loads the next page into [items]; a full page means more may follow. */
    suspend fun fetchNext(): PageLoadResult = when (val result = FeedCalls.getGiftTransactions(currentPage, pageSize)) {
        is SimpleResult.Failure -> PageLoadResult.Error(result.error)
        is SimpleResult.Success -> {
            currentPage += 1
            items.addAll(result.data)
            hasMore = result.data.size == pageSize
            PageLoadResult.Success(result.data.size, hasMore)
        }
    }

    /** Fetches the next page while there may be one, and tells the listener each result. */
    val nextPageLoadStrategy: PageLoadStrategy = object : PageLoadStrategy {
        private var listener: (suspend (PageLoadResult) -> Unit)? = null

        override suspend fun fetchMore(): PageLoadResult = (if (hasMore) GiftFetchNextSuspend(this@GiftTransactionsPageableModel) else PageLoadResult.NoOp).also { listener?.invoke(it) }

        override fun setOnPageLoadListener(listener: (suspend (PageLoadResult) -> Unit)?) {
            this.listener = listener
        }
    }
}
