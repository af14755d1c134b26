package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R

/** The views of layout/component_search_bar.xml. */
class ComponentSearchBarBinding private constructor(
    val root: LinearLayout,
    val backArrowImageView: ImageView,
    val searchEditText: EditText,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSearchBarBinding(view as LinearLayout, view.findViewById(R.id.back_arrow_image_view), view.findViewById(R.id.search_edit_text))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentSearchBarBinding {
            val view = inflater.inflate(R.layout.component_search_bar, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
