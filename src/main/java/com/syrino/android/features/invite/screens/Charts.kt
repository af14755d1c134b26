package com.syrino.android.features.invite.screens

/** Opens the chart of a space's ambassador levels (how the path works). */
object Charts {
    @JvmStatic
    fun open(spaceId: Long) = UserLevelFragment.create(spaceId).show()
}
