package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_avatar_detail.xml: the member's description, and the spinner shown until it arrives. */
class ComponentAvatarDetailBinding private constructor(
    val avatarDescription: TextView,
    val spinnerView: View,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentAvatarDetailBinding(
            ViewCompat.requireViewById(view, R.id.avatar_description), ViewCompat.requireViewById(view, R.id.spinner_view))
    }
}
