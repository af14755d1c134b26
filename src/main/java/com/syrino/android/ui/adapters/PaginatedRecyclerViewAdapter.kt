package com.syrino.android.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that loads its items a page at a time: [fetchMoreItems] asks for the next page when the list is attached
 * empty and when its last row is bound, while the last page came full; the page comes back through [onFetchSuccess]
 * (or [onFetchFailure], which stops the paging).
 */
abstract class PaginatedRecyclerViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    protected val mItems: MutableList<T> = ArrayList()
    private var fetching = false
    private var hasMore = true

    val items: List<T> get() = mItems

    abstract val numberPerPageForFetch: Int

    abstract fun fetchMoreItems()

    abstract fun onBindPaginatedViewHolder(viewHolder: ViewHolder, position: Int)

    open fun onFetchSuccess(list: List<@JvmSuppressWildcards T>) {
        if (!fetching) return // the second answer to a page asked for twice (below): already taken
        fetching = false
        hasMore = list.size >= numberPerPageForFetch
        mItems.addAll(list)
        notifyItemRangeInserted(mItems.size - list.size, list.size)
    }

    fun onFetchFailure() {
        fetching = false
        hasMore = false
    }

    private fun fetchNextPage() {
        if (fetching || !hasMore) return
        fetching = true
        fetchMoreItems()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A new view (back from a screen over the list): a page the old one asked for may have had its answer dropped meanwhile, so it may be asked again.
        fetching = false
        if (mItems.isEmpty()) fetchNextPage()
    }

    override fun getItemCount() = mItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindPaginatedViewHolder(holder as ViewHolder, position)
        if (position == mItems.size - 1) fetchNextPage()
    }

    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
