package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The spaces the app has loaded, by id, and the space the member is in. */
object Spaces {
    private val cache = HashMap<Long, Space>()
    private val currentSpace by lazy { MutableStateFlow<Space>(Network.current()) }

    /** Keeps the space (replacing an older copy) and returns it. */
    fun cache(space: Space): Space {
        cache[space.id] = space
        return space
    }

    fun get(id: Long): Space? = cache[id] ?: Network.current().takeIf { it.id == id }

    fun getCurrentSpace(): StateFlow<Space> = currentSpace

    /** The member enters [space]. */
    fun setCurrentSpace(space: Space) {
        currentSpace.value = cache(space)
    }
}
