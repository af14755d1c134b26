/*
 * Holds the price TextView of the price component. bind searches the given view's hierarchy for
 * price_text_view and throws IllegalArgumentException if no view has that id.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_price.xml. */
class ComponentPriceBinding private constructor(
    val priceTextView: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPriceBinding(ViewCompat.requireViewById(view, R.id.price_text_view))
    }
}
