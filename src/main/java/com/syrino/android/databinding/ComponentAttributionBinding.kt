package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_attribution.xml: who a post is from, and the line under the name. */
class ComponentAttributionBinding private constructor(
    val attributionName: TextView,
    val attributionDetail: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentAttributionBinding(
            ViewCompat.requireViewById(view, R.id.attribution_name), ViewCompat.requireViewById(view, R.id.attribution_detail))
    }
}
