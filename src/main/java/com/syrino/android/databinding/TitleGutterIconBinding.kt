package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.IconView

/** The views of layout/title_gutter_icon.xml. */
class TitleGutterIconBinding private constructor(
    val root: FrameLayout,
    val iconView: IconView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterIconBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.icon_view))
    }
}
