/*
 * Holds a completed large profile prompt. Its first field is not a single view but a
 * LoadingButtonLayoutBinding bound to the view with id builder_complete_image_view, next to a
 * CustomTextView. inflate creates profile_prompt_view_large_complete, optionally adds it to the
 * parent, and binds it.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/profile_prompt_view_large_complete.xml. */
class ProfilePromptViewLargeCompleteBinding private constructor(
    val builderCompleteImageView: LoadingButtonLayoutBinding,
    val builderCompleteTextView: CustomTextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ProfilePromptViewLargeCompleteBinding(
            LoadingButtonLayoutBinding.bind(ViewCompat.requireViewById(view, R.id.builder_complete_image_view)),
            ViewCompat.requireViewById(view, R.id.builder_complete_text_view),
        )

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ProfilePromptViewLargeCompleteBinding {
            // Inflating detached keeps the returned view as the layout root, which bind needs; the
            // parent, if any, only supplies layout params.
            val view = inflater.inflate(R.layout.profile_prompt_view_large_complete, parent, false)
            // attachToParent with a null parent adds nothing and raises no error.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
