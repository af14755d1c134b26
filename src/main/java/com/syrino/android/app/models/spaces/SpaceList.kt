package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Space

/** A list of spaces that realtime events add to, each space once. */
class SpaceList<T : Space> {
    val items = ArrayList<T>()

    val count: Int get() = items.size

    /** Adds the space, or replaces the copy with its id. */
    fun dynamicAdd(space: T) {
        val index = items.indexOfFirst { it.id == space.id }
        if (index < 0) items.add(space) else items[index] = space
    }
}
