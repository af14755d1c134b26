package com.syrino.android.features.badges.data

/** A badge a member can earn, as the server sends it. */
class BadgeData(val id: Long = 0, val name: String = "", val description: String = "")
