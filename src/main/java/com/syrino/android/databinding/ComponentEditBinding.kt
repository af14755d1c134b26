package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_edit.xml. */
class ComponentEditBinding private constructor(
    val root: FrameLayout,
    val editText: EditText,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentEditBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.edit_text))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentEditBinding {
            val view = inflater.inflate(R.layout.component_edit, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
