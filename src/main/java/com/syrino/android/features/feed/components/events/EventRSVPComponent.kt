package com.syrino.android.features.feed.components.events

import android.view.View
import app.ui.clicks.IndexedThunk
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member's answer to an event ([response], NONE: none yet); a tapped answer goes to [onRsvpClick]. */
class EventRSVPModel : BaseComponentModel<EventRSVPModel>() {
    var response = RsvpResponse.NONE
    var onRsvpClick: MNBiConsumer<in EventRSVPComponent, in RsvpResponse>? = null
}

/** Yes, maybe and no buttons; the one matching the member's answer shows selected. */
class EventRSVPComponent(model: EventRSVPModel) : BaseComponent<EventRSVPComponent, EventRSVPModel>(model) {
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, 25)() as ComponentEventRsvpBinding }

    private val buttons get() = listOf(binding.rsvpYes to RsvpResponse.YES, binding.rsvpMaybe to RsvpResponse.MAYBE, binding.rsvpNo to RsvpResponse.NO)

    override val layoutResource = R.layout.component_event_rsvp

    override fun onInitializeLayout(view: View) = buttons.forEach { (button, response) ->
        button.setOnClickListener { model.onRsvpClick?.accept(this, response) }
    }

    override fun onPopulateView() = buttons.forEach { (button, response) ->
        button.text = response.getShortDisplayString().get(context)
        button.isSelected = model.response == response
        // Once answered, the other answers dim so the picked one stands out.
        button.alpha = if (model.response == RsvpResponse.NONE || button.isSelected) 1f else 0.5f
    }
}
