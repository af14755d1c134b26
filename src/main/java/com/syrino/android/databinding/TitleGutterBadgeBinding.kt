package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/title_gutter_badge.xml. */
class TitleGutterBadgeBinding private constructor(
    val root: FrameLayout,
    val badgeTextView: CustomTextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterBadgeBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.badge_text_view))
    }
}
