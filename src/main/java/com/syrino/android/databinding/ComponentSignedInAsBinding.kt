/*
 * Holds the avatar image and the name text of the signed-in row. The name is the app's
 * CustomTextView, so the view with that id must be one.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/component_signed_in_as.xml. */
class ComponentSignedInAsBinding private constructor(
    val avatarImageView: ImageView,
    val nameTextView: CustomTextView,
) {
    companion object {
        /**
         * Each lookup requires its id under the given view and throws if the id is absent.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSignedInAsBinding(ViewCompat.requireViewById(view, R.id.avatar_image_view), ViewCompat.requireViewById(view, R.id.name_text_view))
    }
}
