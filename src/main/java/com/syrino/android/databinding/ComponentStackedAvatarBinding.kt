/*
 * Holds the StackedAvatarView of the stacked avatar layout. bind requires stacked_avatar_view
 * under the given view and throws if it is absent.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.StackedAvatarView

/** The views of layout/component_stacked_avatar.xml. */
class ComponentStackedAvatarBinding private constructor(
    val stackedAvatarView: StackedAvatarView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentStackedAvatarBinding(ViewCompat.requireViewById(view, R.id.stacked_avatar_view))
    }
}
