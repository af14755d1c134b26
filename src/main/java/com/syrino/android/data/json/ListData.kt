package com.syrino.android.data.json

import java.io.Serializable

/** One page of a list from the server: its items and the totals around it. */
class ListData<T> : Serializable {
    var items: List<T> = ArrayList()
    var totalCount: Int = 0
    var totalCountBefore: Int = 0
    var totalCountAfter: Int = 0

    fun size(): Int = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    fun isNotEmpty(): Boolean = items.isNotEmpty()

    fun hasMoreItems(): Boolean = totalCountAfter > 0
}
