/*
 * Supplies one of three deferred actions on an EventsFragment, picked by variant: 1 returns the
 * space argument, falling back to Network.current(), while 0 and every other value act and return
 * Unit.
 */
package app.dispatch3

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.webui.WebUiNavigator
import kotlin.jvm.functions.Function0

class EventsFragmentSupplier(private val fragment: EventsFragment, val variant: Int): Function0<Any> {
    override fun invoke() = when(variant) {
        0 -> { LiveBroadcastActivity.startForCaster(fragment.space()); Unit }
        // The cast throws ClassCastException if the returned value is not an OwnableSpace.
        1 -> fragment.getArgumentSafe("space", Network.current()) as OwnableSpace
        else -> { WebUiNavigator.inSpace(fragment.space()).filteredCalendar().show(); Unit }
    }
}
