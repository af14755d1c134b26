/*
 * Binds a merge layout, which has no root element of its own. Its title, icon and spinner are
 * inflated straight into a caller's parent, which serves as root, so inflate needs a non-null
 * parent.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.SpinnerView

/** The views of layout/sticky_toast_layout.xml, a merge layout: its views go straight into the parent, which is the root. */
class StickyToastLayoutBinding private constructor(
    val root: View,
    val titleTextView: TextView,
    val rightIconImageView: ImageView,
    val spinnerView: SpinnerView,
) {
    companion object {
        /**
         * The given view becomes root unchanged, and the three children must be found under it, or
         * requireViewById throws.
         */
        @JvmStatic
        fun bind(view: View) = StickyToastLayoutBinding(view, ViewCompat.requireViewById(view, R.id.title_text_view), ViewCompat.requireViewById(view, R.id.right_icon_image_view), ViewCompat.requireViewById(view, R.id.spinner_view))

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): StickyToastLayoutBinding {
            // A merge layout can only inflate into a non-null root with attachToRoot true. This
            // two-argument call attaches because a root is given, adding the children directly to
            // parent.
            inflater.inflate(R.layout.sticky_toast_layout, parent)
            // The views now sit under parent, so parent is bound as root. Binding inflate's return
            // value would give the same parent.
            return bind(parent)
        }
    }
}
