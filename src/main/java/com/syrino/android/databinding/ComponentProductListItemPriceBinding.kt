/*
 * Wraps a price row whose root is itself the TextView. bind casts the given view and throws
 * ClassCastException if the view is of another type.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView

/** The views of layout/component_product_list_item_price.xml: the price text. */
class ComponentProductListItemPriceBinding private constructor(val root: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentProductListItemPriceBinding(view as TextView)
    }
}
