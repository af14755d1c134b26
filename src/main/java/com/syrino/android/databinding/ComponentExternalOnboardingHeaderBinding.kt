/*
 * Holds the super title, secondary title and subtitle text views of the header, each a
 * CustomTextView found by ID.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/component_external_onboarding_header.xml. */
class ComponentExternalOnboardingHeaderBinding private constructor(
    val superTitleTextView: CustomTextView,
    val secondaryTitleTextView: CustomTextView,
    val subtitleTextView: CustomTextView,
) {
    companion object {
        /**
         * The three share a type, so the order of the lookups alone decides which field gets which
         * view.
         */
        @JvmStatic
        fun bind(view: View) = ComponentExternalOnboardingHeaderBinding(ViewCompat.requireViewById(view, R.id.super_title_text_view),
            ViewCompat.requireViewById(view, R.id.secondary_title_text_view), ViewCompat.requireViewById(view, R.id.subtitle_text_view))
    }
}
