package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_unimplemented.xml. */
class ComponentUnimplementedBinding private constructor(
    val root: LinearLayout,
    val messageTextView: TextView,
    val dismissButton: Button,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentUnimplementedBinding(view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.message_text_view), ViewCompat.requireViewById(view, R.id.dismiss_button))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentUnimplementedBinding {
            val view = inflater.inflate(R.layout.component_unimplemented, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
