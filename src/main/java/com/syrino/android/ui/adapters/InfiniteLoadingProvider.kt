package com.syrino.android.ui.adapters

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.LoadingViewHolder

/**
 * A component screen that loads its list a page at a time: the screen asks for the first page when it
 * is shown and the next each time it is scrolled to the bottom, while [hasMore]; [getViewHolder]'s view
 * shows below the list while a page loads.
 */
interface InfiniteLoadingProvider<T> {
    fun getViewHolder(): LoadingViewHolder?
    fun hasMore(): Boolean
    fun loadMore(onSuccess: MNConsumer<T>, onFailure: MNConsumer<CommandError>)
    fun onLoadSuccess(result: T)
    fun onLoadFailed(failure: CommandError)
}
