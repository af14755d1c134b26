package com.syrino.android.databinding

import android.view.View

/** The root view of layout/component_promo_card.xml (its components read their views themselves). */
class ComponentPromoCardBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPromoCardBinding()
    }
}
