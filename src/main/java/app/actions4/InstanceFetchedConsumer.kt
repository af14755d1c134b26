package app.actions4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable
import timber.log.Timber

/**
 * An instance of the composite's event was fetched (variant 0: the next one, 1: the previous one): the event moves to it
 * (with the member's answer and the answer counts there), the composite shows it and the tapped link goes idle.
 */
class InstanceFetchedConsumer(val model: LinkModel, val composite: EventInfoComposite, val variant: Int) : MNConsumer<Event>, Serializable {
    override fun acceptThrows(fetched: Event) {
        Timber.d(if (variant == 0) "Moved to Next Instance Index %s" else "Moved to Previous Instance Index %s", fetched.instanceIndex)
        val event = composite.getEvent()
        event.currentInstance = fetched.currentInstance
        event.hasPreviousInstance = fetched.hasPreviousInstance
        event.hasNextInstance = fetched.hasNextInstance
        event.rsvpResponse = fetched.rsvpResponse
        event.rsvpCounts = fetched.rsvpCounts
        model.markIdle()
        composite.onPopulateView()
    }
}
