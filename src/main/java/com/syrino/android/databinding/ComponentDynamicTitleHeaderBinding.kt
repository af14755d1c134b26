/*
 * Collects the seven views of a title header: header image, play icon, top and bottom badges,
 * avatar, and title and context text, each found by ID.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.BadgeView

/** The views of layout/component_dynamic_title_header.xml. */
class ComponentDynamicTitleHeaderBinding private constructor(
    val headerImageView: ImageView,
    val playIconImageView: ImageView,
    val topBadgeView: BadgeView,
    val avatarImageView: ImageView,
    val titleTextView: TextView,
    val contextTextView: TextView,
    val bottomBadgeView: BadgeView,
) {
    companion object {
        /**
         * Arguments are positional and several share a type, so swapping two image or badge
         * lookups would compile yet bind the wrong views; any missing ID throws.
         */
        @JvmStatic
        fun bind(view: View) = ComponentDynamicTitleHeaderBinding(
            ViewCompat.requireViewById(view, R.id.header_image_view),
            ViewCompat.requireViewById(view, R.id.play_icon_image_view),
            ViewCompat.requireViewById(view, R.id.top_badge_view),
            ViewCompat.requireViewById(view, R.id.avatar_image_view),
            ViewCompat.requireViewById(view, R.id.title_text_view),
            ViewCompat.requireViewById(view, R.id.context_text_view),
            ViewCompat.requireViewById(view, R.id.bottom_badge_view),
        )
    }
}
