package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syrino.android.R

/** The views of layout/component_navigation_button.xml. */
class ComponentNavigationButtonBinding private constructor(
    val root: LinearLayout,
    val iconImageView: ImageView,
    val titleTextView: TextView,
    val subtitleTextView: TextView,
    val chevronImageView: ImageView,
    val spinnerView: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentNavigationButtonBinding(view as LinearLayout, view.findViewById(R.id.icon_image_view), view.findViewById(R.id.title_text_view), view.findViewById(R.id.subtitle_text_view), view.findViewById(R.id.chevron_image_view), view.findViewById(R.id.spinner_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentNavigationButtonBinding {
            val view = inflater.inflate(R.layout.component_navigation_button, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
