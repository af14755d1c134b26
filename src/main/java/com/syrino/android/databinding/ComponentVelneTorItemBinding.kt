/*
 * Holds one avatar bar item: a LinearLayout root with an AvatarView, a see-more icon, and first
 * and last name texts. bind casts the root and requires the four ids.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.components.avatar.AvatarView
import com.syrino.android.ui.views.CustomTextView

/** The views of the avatar bar's item layout (layout_2131558460). */
class ComponentVelneTorItemBinding private constructor(
    val root: LinearLayout,
    val avatar: AvatarView,
    val seeMoreIcon: ImageView,
    val firstNameTextview: CustomTextView,
    val lastNameTextview: CustomTextView,
) {
    companion object {
        /**
         * The root cast comes first, then lookups in argument order. The first failure throws, so
         * each returned binding has every field set.
         */
        @JvmStatic
        fun bind(view: View) = ComponentVelneTorItemBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.avatar),
            ViewCompat.requireViewById(view, R.id.see_more_icon),
            ViewCompat.requireViewById(view, R.id.first_name_textview),
            ViewCompat.requireViewById(view, R.id.last_name_textview),
        )
    }
}
