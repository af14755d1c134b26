package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/title_gutter_text.xml. */
class TitleGutterTextBinding private constructor(
    val root: FrameLayout,
    val textView: CustomTextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterTextBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.text_view))
    }
}
