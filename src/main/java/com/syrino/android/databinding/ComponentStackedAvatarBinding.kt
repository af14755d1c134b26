package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.StackedAvatarView

/** The views of layout/component_stacked_avatar.xml. */
class ComponentStackedAvatarBinding private constructor(
    val root: FrameLayout,
    val stackedAvatarView: StackedAvatarView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentStackedAvatarBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.stacked_avatar_view))
    }
}
