package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/title_gutter_avatar.xml. */
class TitleGutterAvatarBinding private constructor(
    val root: FrameLayout,
    val avatarImageView: ImageView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterAvatarBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.avatar_image_view))
    }
}
