package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout

/** The root view of layout/component_promo_card.xml (its components read their views themselves). */
class ComponentPromoCardBinding private constructor(val root: LinearLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPromoCardBinding(view as LinearLayout)
    }
}
