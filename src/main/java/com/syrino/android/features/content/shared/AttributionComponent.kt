/*
 * Binds an attribution model's name and detail strings to the attribution layout each time the
 * view is populated. The detail line is hidden when it has no text.
 */
package com.syrino.android.features.content.shared

import android.view.View
import app.ui.clicks.IndexedThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Who a piece of content is from ([name]) and a line about it ([detail], none: hidden). */
class AttributionModel : BaseComponentModel<AttributionModel>() {
    var name: String? = null
    var detail: String? = null
}

class AttributionComponent(model: AttributionModel) : BaseComponent<AttributionComponent, AttributionModel>(model) {
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, 6)() as ComponentAttributionBinding }

    override val layoutResource = R.layout.component_attribution

    override fun onPopulateView() {
        binding.attributionName.text = model.name
        binding.attributionDetail.text = model.detail
        // A null or empty detail hides the line. A detail made only of spaces still shows, since
        // isNullOrEmpty does not trim.
        binding.attributionDetail.visibility = if (model.detail.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
