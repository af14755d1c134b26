/*
 * Keeps the header's title and subtitle text views, found by ID under the bound view.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/component_internal_onboarding_header.xml. */
class ComponentInternalOnboardingHeaderBinding private constructor(
    val titleTextView: CustomTextView,
    val subtitleTextView: CustomTextView,
) {
    companion object {
        /**
         * Both are CustomTextView, so swapping the two lookups would compile but mix them up.
         */
        @JvmStatic
        fun bind(view: View) = ComponentInternalOnboardingHeaderBinding(ViewCompat.requireViewById(view, R.id.title_text_view), ViewCompat.requireViewById(view, R.id.subtitle_text_view))
    }
}
