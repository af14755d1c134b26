/*
 * Shows an event's title and an attendee count as two stacked texts. The title comes from the
 * model's event card, while attendees is a field set on the composite itself. onPopulateView reads
 * both each time it runs, so what is set before population decides what shows.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** An event's card: its title and how many are attending the instance [instanceIndex]. */
class EventComposite(model: EventInfoCompositeModel) : BaseCompositeComponent<EventComposite, EventInfoCompositeModel>(model) {
    /**
     * Defaults to an empty page, so the count reads 0 until attendees is set.
     */
    var attendees = SimpleIndexablePageableModel<Avatar>(emptyList())
    var instanceIndex = ""

    private val titleText = LegacyTextComponent(LegacyTextModel())
    private val attendeesText = LegacyTextComponent(LegacyTextModel())

    override fun onSetupComponents() {
        containerComponent.addChild(titleText).addChild(attendeesText)
    }

    override fun onPopulateView() {
        titleText.model.setText(model.eventCard.event.title).markDirty()
        // Counts the avatars held in attendees.items: with 12 loaded, the string gets 12.
        attendeesText.model.setText(MNString.fromStringRes(R.string.about_event_attendees, attendees.items.size)).markDirty()
    }
}
