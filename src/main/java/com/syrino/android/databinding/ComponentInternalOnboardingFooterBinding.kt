/*
 * Holds the back and next text views of the footer, both CustomTextView and found by ID.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/component_internal_onboarding_footer.xml. */
class ComponentInternalOnboardingFooterBinding private constructor(
    val backTextView: CustomTextView,
    val nextTextView: CustomTextView,
) {
    companion object {
        /**
         * Both share a type, so the argument order decides which is back and which is next.
         */
        @JvmStatic
        fun bind(view: View) = ComponentInternalOnboardingFooterBinding(ViewCompat.requireViewById(view, R.id.back_text_view), ViewCompat.requireViewById(view, R.id.next_text_view))
    }
}
