/*
 * Draws a tooltip as a TextView built in code: white text on a rounded dark grey background.
 * Horizontal padding is twice the vertical, and the corner radius equals the base padding.
 * onRenderLayout forces a wrap-content width, and onPopulateView sets the text and shifts the
 * bubble right by xPosition pixels.
 */
package com.syrino.android.ui.components

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A bubble of text, [xPosition] pixels from the left of its parent. */
class TooltipModel : BaseComponentModel<TooltipModel>() {
    var text: CharSequence? = null
    var xPosition = 0

    fun setXPosition(x: Int) = apply { xPosition = x }
}

class TooltipComponent(model: TooltipModel) : BaseComponent<TooltipComponent, TooltipModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context).apply {
        val padding = resources.getDimensionPixelSize(R.dimen.spacing_small_2)
        // For example, a base padding of 8 px gives 16 px left and right and 8 px top and bottom.
        setPadding(padding * 2, padding, padding * 2, padding)
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            setColor(context.getColor(R.color.solid_grey_dark))
            cornerRadius = padding.toFloat()
        }
    }

    override fun onRenderLayout() {
        // Replaces whatever width the parent set, so the bubble hugs its text.
        rootView.layoutParams = rootView.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    override fun onPopulateView() {
        (rootView as TextView).text = model.text
        // translationX moves the drawn bubble without changing its layout slot.
        rootView.translationX = model.xPosition.toFloat()
    }
}
