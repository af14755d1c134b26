/*
 * BundleCardModel copies a bundle's name and plan names. BundleCardComponent builds a plain
 * TextView in code and writes those values into it, one per line.
 */
package com.syrino.android.features.payments.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class BundleCardModel : BaseComponentModel<BundleCardModel>() {
    var name = ""
    var planNames: List<String> = emptyList()

    /**
     * Copies the values at the moment of the call, so later changes to the bundle show only after
     * this is called again.
     */
    fun populateFromBundle(bundle: BundleData) = apply {
        name = bundle.name
        planNames = bundle.plans.map { it.name }
    }

    /** With [redraw], the card shows the model's data again. */
    fun markDirty(redraw: Boolean) = apply { if (redraw) markDirty() }
}

/** A bundle on sale: its name over the names of its plans. */
class BundleCardComponent(model: BundleCardModel) : BaseComponent<BundleCardComponent, BundleCardModel>(model) {
    /**
     * No layout resource is used, because onCreateView builds the view itself.
     */
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onPopulateView() {
        (rootView as TextView).text = (listOf(model.name) + model.planNames).joinToString("\n")
    }
}
