/*
 * Holds a completed small profile prompt with a LinearLayout root, a nested
 * LoadingButtonLayoutBinding, a completion text and a next-prompt view. inflate creates
 * profile_prompt_view_small_complete, attaches only on request, then binds.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/profile_prompt_view_small_complete.xml. */
class ProfilePromptViewSmallCompleteBinding private constructor(
    val root: LinearLayout,
    val smallBuilderButton: LoadingButtonLayoutBinding,
    val smallBuilderCompleteTextView: CustomTextView,
    val smallBuilderNextPrompt: View,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ProfilePromptViewSmallCompleteBinding(
            view as LinearLayout,
            LoadingButtonLayoutBinding.bind(ViewCompat.requireViewById(view, R.id.small_builder_button)),
            ViewCompat.requireViewById(view, R.id.small_builder_complete_text_view),
            ViewCompat.requireViewById(view, R.id.small_builder_next_prompt),
        )

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ProfilePromptViewSmallCompleteBinding {
            // Detached inflation returns the layout's own root, which bind needs to cast as a
            // LinearLayout.
            val view = inflater.inflate(R.layout.profile_prompt_view_small_complete, parent, false)
            // A null parent leaves the view unattached without error, whatever attachToParent
            // says.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
