/*
 * Holds the title and status text views, both CustomTextView, looked up by ID once per bind.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/component_membership_status_at_a_glance.xml. */
class ComponentMembershipStatusAtAGlanceBinding private constructor(
    val titleTextView: CustomTextView,
    val statusTextView: CustomTextView,
) {
    companion object {
        /**
         * Throws when either ID is absent; the argument order sets which view is the title.
         */
        @JvmStatic
        fun bind(view: View) = ComponentMembershipStatusAtAGlanceBinding(ViewCompat.requireViewById(view, R.id.title_text_view), ViewCompat.requireViewById(view, R.id.status_text_view))
    }
}
