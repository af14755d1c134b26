package com.syrino.android.features.cheers.models

import com.syrino.android.app.network.FeedCalls
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult

/** Loads one page of the cheers on a post. */
fun interface GetCheersUseCase {
    suspend operator fun invoke(postId: Long, page: Int, pageSize: Int): SimpleResult<List<CheerData>>
}

/** The cheers on a post, paged in by app.cheers.loadCheersPage. */
class CheerPageableModel(
    val postId: Long,
    val getCheersUseCase: GetCheersUseCase = GetCheersUseCase(FeedCalls::getCheers),
    val pageSize: Int = 20
) {
    var currentPage = 1
    val items: MutableList<CheerData> = ArrayList()
}
