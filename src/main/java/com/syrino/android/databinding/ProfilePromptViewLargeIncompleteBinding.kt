/*
 * Holds an incomplete large profile prompt: an icon and two CustomTextView actions. bind requires
 * all three ids under the given view. inflate creates profile_prompt_view_large_incomplete, adds
 * it to the parent only when asked, then binds the new root.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/profile_prompt_view_large_incomplete.xml. */
class ProfilePromptViewLargeIncompleteBinding private constructor(
    val builderIconView: ImageView,
    val builderPrimaryAction: CustomTextView,
    val builderSecondaryAction: CustomTextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ProfilePromptViewLargeIncompleteBinding(
            ViewCompat.requireViewById(view, R.id.builder_icon_view),
            ViewCompat.requireViewById(view, R.id.builder_primary_action),
            ViewCompat.requireViewById(view, R.id.builder_secondary_action),
        )

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ProfilePromptViewLargeIncompleteBinding {
            // The false flag makes inflate return the new view rather than the parent, so the next
            // lines attach and bind the right view.
            val view = inflater.inflate(R.layout.profile_prompt_view_large_incomplete, parent, false)
            // When parent is null, the safe call skips attaching even if attachToParent is true.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
