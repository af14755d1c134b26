/*
 * Describes a themed button and binds it to a view. The model holds text, style, anchor and click
 * handler, set through chainable setters. The component copies these onto the bound button and
 * spinner each time the view is populated. Clicks are checked against the model's busy and enabled
 * flags before the handler runs.
 */
package com.syrino.android.app.component.button

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.component.button.style.fill.FillThemeBoldButtonStyle
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.ui.components.enabledColors
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** While busy the button shows a spinner in place of its text and takes no clicks. */
class ButtonModel : BaseComponentModel<ButtonModel>() {
    var buttonText: MNString? = null
    var componentStyle: ButtonStyle = FillThemeBoldButtonStyle()
    var horizontalAnchor = HorizontalAlignment.CENTER
    var onClickHandler: MNAction? = null

    /**
     * Plain text is wrapped in an MNString, and null text clears the label instead of keeping the
     * old one.
     */
    fun setButtonText(text: CharSequence?) = apply { buttonText = text?.let { MNString.fromString(it.toString()) } }
    fun setButtonText(text: MNString?) = apply { buttonText = text }
    fun setComponentStyle(style: ButtonStyle) = apply { componentStyle = style }
    fun setHorizontalAnchor(anchor: HorizontalAlignment) = apply { horizontalAnchor = anchor }
    fun setOnClickHandler(handler: MNAction?) = apply { onClickHandler = handler }
    /** Idle and enabled again. */
    fun markReady() = markEnabled(true).markIdle()
    fun markDisabled() = markEnabled(false)
}

class ButtonComponent(model: ButtonModel) : BaseComponent<ButtonComponent, ButtonModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentButtonBinding.bind(rootView) }

    override val layoutResource = R.layout.component_button

    override fun onInitializeLayout(view: View) {
        // The flags are read at click time, so a model made busy or disabled after the last
        // populate still drops the click.
        binding.button.setOnClickListener { if (!model.isBusy && model.isEnabled) model.onClickHandler?.run() }
    }

    override fun onPopulateView() {
        val style = model.componentStyle
        // The label is emptied while busy, which leaves room for the spinner.
        binding.button.text = if (model.isBusy) "" else model.buttonText?.get(context)
        binding.button.isEnabled = model.isEnabled
        // The style's text colour is paired with a fixed grey through enabledColors.
        binding.button.setTextColor(enabledColors(context.getColor(R.color.mn_grey_4), context.getColor(style.textColor)))
        binding.button.setTypeface(null, if (style.isBold) Typeface.BOLD else Typeface.NORMAL)
        // A style with no fill colour gets a plain transparent tint instead of a colour pair.
        binding.button.backgroundTintList = style.fillColor?.let { enabledColors(context.getColor(R.color.mn_grey_7), context.getColor(it)) } ?: ColorStateList.valueOf(Color.TRANSPARENT)
        (binding.button.layoutParams as LinearLayout.LayoutParams).gravity = model.horizontalAnchor.gravity
        // The spinner is visible only while busy, matching the emptied text.
        binding.spinnerView.visibility = if (model.isBusy) View.VISIBLE else View.GONE
    }
}
