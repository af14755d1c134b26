/*
 * Holds the title and description TextViews of one product row. Both are found by id under the
 * view passed to bind.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_product_list_item.xml: the product's name and description. */
class ComponentProductListItemBinding private constructor(
    val productTitle: TextView,
    val productDescription: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentProductListItemBinding(
            ViewCompat.requireViewById(view, R.id.product_title), ViewCompat.requireViewById(view, R.id.product_description))
    }
}
