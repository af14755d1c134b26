package com.syrino.android.features.feed.cards.prompt.profile.segment

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.space.GeneratedSegmentData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The members suggested once the member has answered the network's primary custom field: those of its segments,
 * a page of segments at a time. [nextPageLoadStrategy] is there while more pages remain.
 */
class CompleteSuggestedMembersModel {
    var members: List<MemberData> = emptyList()
        private set
    var nextPageLoadStrategy: PageLoadStrategy? = null
        private set
    private var page = 1

    /** Takes page 1 of the segments (the suggested members start again from it). */
    fun onGetNetworkMembersSuccess(data: ListData<GeneratedSegmentData>) {
        page = 1
        members = emptyList()
        add(data)
    }

    private fun add(data: ListData<GeneratedSegmentData>) {
        members = members + data.items.flatMap { it.members }
        nextPageLoadStrategy = if (data.totalCountAfter > 0) NextPage(data.size()) else null
    }

    private inner class NextPage(private val perPage: Int) : PageLoadStrategy {
        private var listener: (suspend (PageLoadResult) -> Unit)? = null

        override fun setOnPageLoadListener(listener: (suspend (PageLoadResult) -> Unit)?) { this.listener = listener }

        override suspend fun fetchMore(): PageLoadResult = suspendCancellableCoroutine<PageLoadResult> { cont ->
            NetworkPresenter.getSpaceMembersBySegment(null, Network.current().primaryCustomField.id, page + 1, perPage, { data ->
                page++
                add(data)
                cont.resume(PageLoadResult.Success(data.size(), data.totalCountAfter > 0))
            }, { cont.resume(PageLoadResult.Error(it)) })
        }.also { listener?.invoke(it) }
    }

    /** Drops the suggested members and their paging (the segment prompt starts again). */
    fun clear() {
        members = emptyList()
        nextPageLoadStrategy = null
        page = 1
    }
}
