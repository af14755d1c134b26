/*
 * Renders a plan's price text and styles it by the component's Style. PriceModel holds the
 * PlanData, and onPopulateView builds the text from it, then picks size, weight and colour from
 * style. setStyle re-renders when a view already exists, so the style can change before or after
 * the view is created.
 */
package com.syrino.android.ui.components

import android.graphics.Color
import android.graphics.Typeface
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A plan's price, e.g. "USD 10.00 / month". */
class PriceModel : BaseComponentModel<PriceModel>() {
    var plan = PlanData()

    companion object {
        @JvmStatic
        fun createFromPlan(plan: PlanData) = PriceModel().apply { this.plan = plan }
    }
}

/** Shows the model's price; SPACE draws it large, in the colour of the space set as theme context. */
class PriceComponent(model: PriceModel) : BaseComponent<PriceComponent, PriceModel>(model) {
    enum class Style { DEFAULT, SPACE }

    /**
     * Read in onPopulateView. Assigning it directly doesn't re-render, unlike setStyle.
     */
    var style = Style.DEFAULT
    private val binding by AutoComponentViewBinding(this) { ComponentPriceBinding.bind(rootView) }

    override val layoutResource = R.layout.component_price

    fun setStyle(style: Style) = apply { this.style = style; if (hasView) renderAndPopulate() }

    override fun onPopulateView() {
        val view = binding.priceTextView
        view.text = model.plan.buildPriceAmountWithIntervalText()
        // This is null when the theme context isn't an OwnableSpace. In that case SPACE style
        // keeps the view's current text colour.
        val space = model.themeContext as? OwnableSpace
        if (style == Style.SPACE) {
            // textSize takes scaled pixels, so 24f and 16f follow the user's font scale.
            view.textSize = 24f
            view.setTypeface(null, Typeface.BOLD)
            space?.let { view.setTextColor(it.theme.buttonColor) }
        } else {
            view.textSize = 16f
            view.setTypeface(null, Typeface.NORMAL)
            view.setTextColor(Color.DKGRAY)
        }
    }
}
