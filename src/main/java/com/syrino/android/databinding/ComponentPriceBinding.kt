package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_price.xml. */
class ComponentPriceBinding private constructor(
    val root: FrameLayout,
    val priceTextView: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPriceBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.price_text_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentPriceBinding {
            val view = inflater.inflate(R.layout.component_price, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
