/*
 * Keeps the menu item's title and right-hand text views, found by ID under the bound view.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_menu_item.xml. */
class ComponentMenuItemBinding private constructor(val menuItemTitle: TextView, val menuItemRight: TextView) {
    companion object {
        /**
         * A missing ID makes bind throw.
         */
        @JvmStatic
        fun bind(view: View) = ComponentMenuItemBinding(
            ViewCompat.requireViewById(view, R.id.menu_item_title), ViewCompat.requireViewById(view, R.id.menu_item_right))
    }
}
