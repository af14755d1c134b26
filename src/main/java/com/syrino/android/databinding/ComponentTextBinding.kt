/*
 * Holds the single TextView of the text component. bind throws if text_view is absent under the
 * given view.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_text.xml. */
class ComponentTextBinding private constructor(
    val textView: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentTextBinding(ViewCompat.requireViewById(view, R.id.text_view))
    }
}
