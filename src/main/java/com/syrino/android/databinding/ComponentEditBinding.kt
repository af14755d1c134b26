/*
 * Holds the single edit text of the layout, found by ID once per bind call.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_edit.xml. */
class ComponentEditBinding private constructor(
    val editText: EditText,
) {
    companion object {
        /**
         * Throws when edit_text is absent.
         */
        @JvmStatic
        fun bind(view: View) = ComponentEditBinding(ViewCompat.requireViewById(view, R.id.edit_text))
    }
}
