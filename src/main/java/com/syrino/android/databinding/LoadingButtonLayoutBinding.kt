package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.syrino.android.R

/** The views of layout/loading_button_layout.xml. */
class LoadingButtonLayoutBinding private constructor(
    val root: FrameLayout,
    val button: Button,
    val spinnerView: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = LoadingButtonLayoutBinding(view as FrameLayout, view.findViewById(R.id.button), view.findViewById(R.id.spinner_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LoadingButtonLayoutBinding {
            val view = inflater.inflate(R.layout.loading_button_layout, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
