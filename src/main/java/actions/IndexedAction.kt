package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.models.EventCard
import java.io.Serializable

/** An action on [target], chosen by [kind]. Kind 11: the RSVP members screen's event has its guests exported and shared (MultiAction 26). */
class IndexedAction(private val target: Any, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            11 -> {
                val fragment = target as RsvpMembersFragment
                val event = (fragment.requireArguments().getSerializable("card") as EventCard).event
                MultiAction(fragment, event, 26).run()
            }
        }
    }
}
