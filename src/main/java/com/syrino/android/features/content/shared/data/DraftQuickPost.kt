package com.syrino.android.features.content.shared.data

/** A quick post being written: a [BaseDraft] with the quick post's asset uploads. */
class DraftQuickPost : BaseDraft() {
    /** The list items the quick post carries, in order (none: a plain post). */
    val items = ArrayList<String>()
}
