/*
 * Holds an incomplete small profile prompt: a FrameLayout root and its content CustomTextView.
 * inflate creates profile_prompt_view_small_incomplete, optionally adds it to the parent, and
 * binds the new root.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/profile_prompt_view_small_incomplete.xml. */
class ProfilePromptViewSmallIncompleteBinding private constructor(
    val root: FrameLayout,
    val miniBuilderContentTextView: CustomTextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ProfilePromptViewSmallIncompleteBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.mini_builder_content_text_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ProfilePromptViewSmallIncompleteBinding {
            // attachToRoot false returns the new root for bind, and parent only supplies layout
            // params.
            val view = inflater.inflate(R.layout.profile_prompt_view_small_incomplete, parent, false)
            // attachToParent with a null parent attaches nothing and throws nothing.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
