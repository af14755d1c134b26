package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** The views of layout/component_title.xml. */
class ComponentTitleBinding private constructor(
    val root: LinearLayout,
    val backImageView: ImageView,
    val titleTextView: TextView,
    val primaryRightTextView: TextView,
    val bottomDivider: View,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentTitleBinding(view as LinearLayout, view.findViewById(R.id.back_image_view), view.findViewById(R.id.title_text_view), view.findViewById(R.id.primary_right_text_view), view.findViewById(R.id.bottom_divider))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentTitleBinding {
            val view = inflater.inflate(R.layout.component_title, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
