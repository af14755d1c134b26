/*
 * Wraps the cancel text view of the layout, looked up once by ID.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/component_cancel_progress.xml. */
class ComponentCancelProgressBinding private constructor(
    val cancelTextView: CustomTextView,
) {
    companion object {
        /**
         * A missing ID makes bind throw rather than return a binding.
         */
        @JvmStatic
        fun bind(view: View) = ComponentCancelProgressBinding(ViewCompat.requireViewById(view, R.id.cancel_text_view))
    }
}
