package com.syrino.android.features.invite.screens

import com.syrino.android.data.models.User
import com.syrino.android.features.invite.data.AmbassadorLevel

/** The ambassador levels of one space, in the order the user record lists them. */
class AmbassadorPath(val spaceId: Long) {
    val levels: List<AmbassadorLevel> get() = User.current().ambassadorLevels.filter { it.spaceId == spaceId }

    /** The level with this id, or an empty level when the path has none. */
    fun getAmbassadorLevel(id: Long): AmbassadorLevel = levels.firstOrNull { it.id == id } ?: AmbassadorLevel()
}
