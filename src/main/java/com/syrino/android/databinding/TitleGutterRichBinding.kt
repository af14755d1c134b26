/*
 * Finds the avatar image and the super-title and title text views by id under the given root;
 * requireViewById throws IllegalArgumentException if any of the three ids is missing.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/title_gutter_rich.xml. */
class TitleGutterRichBinding private constructor(
    val avatarImageView: ImageView,
    val superTitleTextView: CustomTextView,
    val titleTextView: CustomTextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterRichBinding(ViewCompat.requireViewById(view, R.id.avatar_image_view), ViewCompat.requireViewById(view, R.id.super_title_text_view), ViewCompat.requireViewById(view, R.id.title_text_view))
    }
}
