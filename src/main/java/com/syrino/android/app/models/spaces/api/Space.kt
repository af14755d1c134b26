package com.syrino.android.app.models.spaces.api

/** Anything the member can be in: a network, a space in it, a segment of members. */
interface Space {
    val id: Long
    val name: String
}

/** A group of members sharing a custom field's answer. */
interface Segment : Space {
    val title: String
}
