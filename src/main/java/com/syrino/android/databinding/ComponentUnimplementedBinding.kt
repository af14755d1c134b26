/*
 * Holds the message text and the dismiss button of the unimplemented-feature layout. Both are
 * found by id under the given view.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_unimplemented.xml. */
class ComponentUnimplementedBinding private constructor(
    val messageTextView: TextView,
    val dismissButton: Button,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentUnimplementedBinding(
            ViewCompat.requireViewById(view, R.id.message_text_view), ViewCompat.requireViewById(view, R.id.dismiss_button))
    }
}
