package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_mini_event_card.xml: the event's title and where it takes place. */
class ComponentMiniEventCardBinding private constructor(
    val miniEventTitle: TextView,
    val miniEventLocation: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentMiniEventCardBinding(
            ViewCompat.requireViewById(view, R.id.mini_event_title), ViewCompat.requireViewById(view, R.id.mini_event_location))
    }
}
