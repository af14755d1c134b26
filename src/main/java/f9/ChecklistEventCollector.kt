/*
 * Routes app events to the main fragment's checklist and flex-space state. Visibility events for
 * conversations and commented pages pass their boolean straight through, and progress updates
 * trigger a visibility recheck. Checklist visibility changes are written into the checklist
 * component's model. Any other event type reaches the empty branch and is ignored, so the
 * collector can be fed any Event.
 */
package f9

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.flexspaces.api.SolmeBexCommentedPageVisibilityChangedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexConversationVisibilityChangedEvent
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistVisibilityChangedEvent
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistModel

class ChecklistEventCollector(private val fragment: MainFragment) {

    suspend operator fun invoke(event: Event) {
        when (event) {
            is SolmeBexConversationVisibilityChangedEvent  -> fragment.setSolmeBexConversationVisible(event.isVisible)
            is SolmeBexCommentedPageVisibilityChangedEvent -> fragment.setSolmeBexCommentedPageVisible(event.isVisible)
            is WelcomeChecklistProgressUpdatedEvent         -> fragment.updateWelcomeChecklistVisibility()
            is WelcomeChecklistVisibilityChangedEvent       -> {
                val model = fragment.welcomeChecklistComponent.model
                model.shouldBlockNavigation = event.isVisible
                // The dirty mark comes after the flag assignment, so anything reacting to it sees
                // the updated blocking value.
                model.markDirty()
            }
            else -> {}
        }
    }
}
