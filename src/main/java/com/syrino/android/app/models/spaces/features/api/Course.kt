package com.syrino.android.app.models.spaces.features.api

/** A space's course: its table of contents of [T] items. */
class Course<T> : Feature() {
    var items: List<T> = ArrayList()

    companion object {
        @JvmField
        val EMPTY = Course<Any?>()
    }
}

/** An event of a space's events feature: the app's event record. */
typealias Event = com.syrino.android.data.models.Event
