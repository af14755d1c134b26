/*
 * Reacts to a Bundle result for an EventsList: variant 0 refreshes now and clears needsRefresh,
 * any other variant only sets needsRefresh.
 */
package app.dispatch3

import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.EventsList
import java.io.Serializable

class EventsListRefreshConsumer(val list: EventsList, val variant: Int): MNConsumer<Any>,
    Serializable {
    override fun acceptThrows(res: Any) {
        // A non-Bundle argument throws ClassCastException before either branch runs.
        res as Bundle
        when(variant) {
            0 -> {
                list.refreshList()
                list.needsRefresh = false
            }
            else -> {
                list.needsRefresh = true
            }
        }
    }
}
