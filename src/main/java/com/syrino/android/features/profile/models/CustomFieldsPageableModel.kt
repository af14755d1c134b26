package com.syrino.android.features.profile.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.screens.FetchMoreLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Custom fields paged in one page at a time by [fetchPage] (given the page number); [page] is the next page to load. */
class CustomFieldsPageableModel(private val fetchPage: suspend (page: Int) -> PageLoadResult) {
    var page = 1
        private set
    private var hasMore = true

    /** Fetches the next page while there may be one, and tells the listener each result. */
    val nextPageLoadStrategy: PageLoadStrategy = object : PageLoadStrategy {
        private var listener: (suspend (PageLoadResult) -> Unit)? = null

        override suspend fun fetchMore(): PageLoadResult {
            val result = if (hasMore) fetchPage(page) else PageLoadResult.NoOp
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

    /** Fetches the pages one after another, to the last (a page that fails stops it there). */
    suspend fun fetchAll(scope: CoroutineScope) {
        do { val asked = page; FetchMoreLambda(nextPageLoadStrategy)(scope) } while (page > asked && hasMore)
    }

    companion object {
        const val PER_PAGE = 20

        /** The member [memberId]'s custom fields with their answers, each page added to [fields] as it loads. */
        fun forMember(memberId: Long, fields: MutableList<CustomField>) = CustomFieldsPageableModel { page ->
            suspendCancellableCoroutine { cont ->
                NetworkPresenter.getMemberCustomFields(null, memberId, page, PER_PAGE, MNConsumer { data ->
                    fields += data.items
                    cont.resume(PageLoadResult.Success(data.size(), data.hasMoreItems()))
                }, MNConsumer { cont.resume(PageLoadResult.Error(it)) })
            }
        }
    }
}
