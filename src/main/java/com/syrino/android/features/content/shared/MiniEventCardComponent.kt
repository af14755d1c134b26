/*
 * Shows an event as a small card with its title and a location line that is hidden when there is
 * none. The whole card is the click target. The handler is read at tap time, so one set after the
 * view exists still receives the event.
 */
package com.syrino.android.features.content.shared

import android.view.View
import app.ui.clicks.IndexedThunk
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An event shown small; a tap hands the event to [onClickHandler]. */
class MiniEventCardModel(val event: Event) : BaseComponentModel<MiniEventCardModel>() {
    var onClickHandler: MNConsumer<in Event>? = null
}

/** The event's title, and its location when it has one. */
class MiniEventCardComponent(model: MiniEventCardModel) : BaseComponent<MiniEventCardComponent, MiniEventCardModel>(model) {
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, 10)() as ComponentMiniEventCardBinding }

    override val layoutResource = R.layout.component_mini_event_card

    /**
     * With no handler set, a tap does nothing.
     */
    override fun onInitializeLayout(view: View) = view.setOnClickListener { model.onClickHandler?.accept(model.event) }

    override fun onPopulateView() {
        binding.miniEventTitle.text = model.event.title
        binding.miniEventLocation.text = model.event.location
        // A null or empty location hides the line entirely.
        binding.miniEventLocation.visibility = if (model.event.location.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
