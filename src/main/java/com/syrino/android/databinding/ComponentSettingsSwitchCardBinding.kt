/*
 * Holds the title, description and Switch of a settings card. The title and switch ids are shared
 * with the other switch bindings, and only description_text_view is specific to this card.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_settings_switch_card.xml. */
class ComponentSettingsSwitchCardBinding private constructor(
    val titleTextView: TextView,
    val descriptionTextView: TextView,
    val switchView: Switch,
) {
    companion object {
        /**
         * The three lookups run left to right, and the first missing id throws, so no partial card
         * binding is returned.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSettingsSwitchCardBinding(ViewCompat.requireViewById(view, R.id.title_text_view), ViewCompat.requireViewById(view, R.id.description_text_view), ViewCompat.requireViewById(view, R.id.switch_view))
    }
}
