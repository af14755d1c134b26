/*
 * Holds the yes, maybe and no buttons, looked up by ID under the bound view.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_event_rsvp.xml: one button per answer. */
class ComponentEventRsvpBinding private constructor(
    val rsvpYes: Button,
    val rsvpMaybe: Button,
    val rsvpNo: Button,
) {
    companion object {
        /**
         * All three are buttons, so their order here must match the constructor's; a missing one
         * throws.
         */
        @JvmStatic
        fun bind(view: View) = ComponentEventRsvpBinding(ViewCompat.requireViewById(view, R.id.rsvp_yes),
            ViewCompat.requireViewById(view, R.id.rsvp_maybe), ViewCompat.requireViewById(view, R.id.rsvp_no))
    }
}
