package com.syrino.android.features.peopleexplorer.models

import app.callbacks.AboutClickListener
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.ui.components.recycler.FetchingComponentLoader
import kotlinx.coroutines.CompletableDeferred

/** The members of space [spaceId], fetched a page at a time; [load] starts again from the first page. */
class PeopleExplorerLoader(private val spaceId: Long) : FetchingComponentLoader<MemberData> {
    override val items = ArrayList<MemberData>()
    override var onLoaded: MNAction? = null
    override var onFailure: MNConsumer<in CommandError>? = null
    private var pagesLoaded = 0

    override fun load() {
        pagesLoaded = 0
        loadNextPage()
    }

    /** The result tells how many members came and whether more remain. */
    fun loadNextPage(): CompletableDeferred<PageLoadResult> {
        val result = CompletableDeferred<PageLoadResult>()
        NetworkPresenter.getSpaceAllMembers(this, spaceId, pagesLoaded + 1, PER_PAGE, MemberQueryOptions.create(""), null, null,
            AboutClickListener(this, result, 10),
            MNConsumer<CommandError> { result.complete(PageLoadResult.Error(it)); onFailure?.accept(it) })
        return result
    }

    companion object {
        const val PER_PAGE = 20

        /** The first page replaces the members, a later one adds to them; then they show. */
        @JvmStatic
        fun onPageLoaded(loader: PeopleExplorerLoader, result: CompletableDeferred<PageLoadResult>, data: ListData<MemberData>) {
            if (loader.pagesLoaded == 0) loader.items.clear()
            loader.pagesLoaded++
            loader.items.addAll(data.items)
            loader.onLoaded?.run()
            result.complete(PageLoadResult.Success(data.size(), data.hasMoreItems()))
        }
    }
}
