package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_avatar_header.xml. */
class ComponentAvatarHeaderBinding private constructor(
    val root: LinearLayout,
    val avatarImageView: ImageView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentAvatarHeaderBinding(view as LinearLayout, ViewCompat.requireViewById(view, R.id.avatar_image_view))
    }
}
