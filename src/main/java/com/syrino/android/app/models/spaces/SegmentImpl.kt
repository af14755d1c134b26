package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.json.space.SegmentData
import java.io.Serializable

/** A segment loaded from the server. */
class SegmentImpl(val data: SegmentData) : Segment, Serializable {
    override val id: Long get() = data.id
    override val name: String get() = data.title
    override val title: String get() = data.title
}
