/*
 * Looks up the badge and its count by ID once, when bind runs, and keeps both for the caller.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.BadgeView

/** The views of layout/component_badge_with_count.xml: a badge and the count beside it. */
class ComponentBadgeWithCountBinding private constructor(
    val badgeView: BadgeView,
    val badgeCount: TextView,
) {
    companion object {
        /**
         * Throws if either ID is missing below the given view.
         */
        @JvmStatic
        fun bind(view: View) = ComponentBadgeWithCountBinding(
            ViewCompat.requireViewById(view, R.id.badge_view), ViewCompat.requireViewById(view, R.id.badge_count))
    }
}
