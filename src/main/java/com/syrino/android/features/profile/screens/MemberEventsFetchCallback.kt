package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import java.io.Serializable

/** A page of a member's events back for [adapter] ([kind] 0), or the failure to get it (other kinds). */
class MemberEventsFetchCallback(val adapter: MemberEventsAdapter, val kind: Int) : MNConsumer<Any?>, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(data: Any?) {
        if (kind == 0) adapter.onFetchSuccess(data as List<Event>) else adapter.onFetchFailure()
    }
}
