package com.syrino.android.features.flexspaces.data

/** A space in short, with the member's role there. */
class SolmeBexMicroWithRoleData(val id: Long = 0, val name: String = "", val role: String = "")
