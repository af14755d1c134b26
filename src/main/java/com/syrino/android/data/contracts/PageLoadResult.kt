package com.syrino.android.data.contracts

import com.syrino.android.app.network.CommandError

/** The outcome of loading one more page: how many items came and whether more remain, nothing to do, or an error. */
sealed class PageLoadResult {
    class Success(val count: Int, val hasMore: Boolean) : PageLoadResult()
    object NoOp : PageLoadResult()
    class Error(val error: CommandError) : PageLoadResult()
}

/** Loads the next page of a pageable list. */
interface PageLoadStrategy {
    suspend fun fetchMore(): PageLoadResult
    fun setOnPageLoadListener(listener: (suspend (PageLoadResult) -> Unit)?)
}
