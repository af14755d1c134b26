package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.io.Serializable

/** A feature of a space (feed, events, member list ...): which space it belongs to and whether it is on. */
open class Feature(var id: Long = 0, var parentId: Long = 0, var name: String = "", var isEnabled: Boolean = true) : Serializable {
    /** This feature when it belongs to a space the app has loaded (not to the network itself). */
    fun toOwnableSpaceFeature(): Feature? = takeIf { OwnableSpace.get(parentId) != null }
}
