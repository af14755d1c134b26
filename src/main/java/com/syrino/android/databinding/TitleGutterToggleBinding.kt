/*
 * Finds the toggle switch by id under the given root; requireViewById throws
 * IllegalArgumentException when the id is missing, so no binding is made.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/title_gutter_toggle.xml. */
class TitleGutterToggleBinding private constructor(
    val toggleSwitch: SwitchCompat,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterToggleBinding(ViewCompat.requireViewById(view, R.id.toggle_switch))
    }
}
