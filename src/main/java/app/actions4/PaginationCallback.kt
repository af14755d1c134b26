package app.actions4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * Ends a link's paging through an event's instances: the link goes idle and stays enabled while the event has a further
 * instance its way (variant 1: next, 2: previous).
 */
class PaginationCallback(val model: LinkModel, val variant: Int) : MNConsumer<Event>, Serializable {
    override fun acceptThrows(event: Event) {
        model.markIdle()
        model.markEnabled(if (variant == 1) event.hasNextInstance else event.hasPreviousInstance)
    }
}
