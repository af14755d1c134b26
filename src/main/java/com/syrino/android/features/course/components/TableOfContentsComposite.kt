package com.syrino.android.features.course.components

import com.syrino.android.app.callbacks.MNConsumer

/** A course's table of contents as a list, whose first item may be a header; tells whether that header is in view. */
class TableOfContentsComposite(private val hasHeader: Boolean) {
    var onHeaderVisibilityChanged: MNConsumer<Boolean>? = null

    fun hasRecyclerHeader() = hasHeader

    companion object
}
