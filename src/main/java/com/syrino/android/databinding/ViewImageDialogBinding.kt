package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/view_image_dialog.xml: the spinner shown over the image until it has loaded. */
class ViewImageDialogBinding private constructor(val root: FrameLayout, val spinner: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ViewImageDialogBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.spinner))
    }
}
