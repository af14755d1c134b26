/*
 * Draws a button whose look comes from the model's flags or, when a LegacyButtonStyle is set, from
 * that style, and which shows a spinner while busy. onPopulateView sets the text, the enabled
 * state and the unstyled colours. Then, if a style is set, applyStyle replaces the background and
 * the text colour. Clicks pass through one listener set when the layout is initialized; it reads
 * the model and the style at click time, so later changes need no new listener.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import android.view.View
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** While busy the button shows a spinner in place of its title and takes no clicks. */
class LegacyButtonModel : BaseComponentModel<LegacyButtonModel>() {
    @StringRes
    var titleRes = 0
    var title: CharSequence? = null
    /** A warning button is red; others take the theme's colour. */
    var isWarning = false
    var isTextOnly = false
    var onClickHandler: MNConsumer<in LegacyButtonModel>? = null
    /** Logged on each click that reaches the handler. */
    @set:JvmName("updateClickAnalyticsEventModel")
    var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null

    /**
     * Clears title, since a non-null title wins over titleRes when the text is chosen.
     */
    fun setTitle(@StringRes res: Int) = apply { titleRes = res; title = null }
    fun setTitle(text: CharSequence) = apply { title = text }
    fun setOnClickHandler(handler: MNConsumer<in LegacyButtonModel>?) = apply { onClickHandler = handler }
    fun setClickAnalyticsEventModel(event: ClickAnalyticsEventModel?) = apply { clickAnalyticsEventModel = event }
}

class LegacyButtonComponent(model: LegacyButtonModel) : BaseComponent<LegacyButtonComponent, LegacyButtonModel>(model) {
    /** When set, colours the button in place of the model's warning/text-only look. */
    var style: LegacyButtonStyle? = null

    fun setStyle(style: LegacyButtonStyle) = apply {
        this.style = style
        // This style also sets the margins from R.dimen.empty; no other branch here touches the
        // margins.
        if (style == LegacyButtonStyle.FILL_NETWORK_NO_MARGINS) withMarginsRes(R.dimen.empty)
        // Before the view exists there is nothing to redraw; the style is used when the view is
        // first populated.
        if (hasView) renderAndPopulate()
    }
    private val binding by AutoComponentViewBinding(this) { LoadingButtonLayoutBinding.bind(rootView) }

    override val layoutResource = R.layout.loading_button_layout

    override fun onInitializeLayout(view: View) {
        binding.button.setOnClickListener {
            // A DISABLED style blocks clicks even when the model is enabled; the analytics event
            // is logged before the handler runs.
            if (!model.isBusy && model.isEnabled && style != LegacyButtonStyle.DISABLED) {
                model.clickAnalyticsEventModel?.logEvent()
                model.onClickHandler?.accept(model)
            }
        }
    }

    override fun onPopulateView() {
        val button = binding.button
        // While busy the text is empty, so only the spinner shows; otherwise title wins, then
        // titleRes if non-zero, else an empty string.
        button.text = if (model.isBusy) "" else model.title ?: if (model.titleRes != 0) resolveString(model.titleRes) else ""
        button.isEnabled = model.isEnabled
        val color = if (model.isWarning) context.getColor(R.color.settings_label_warning) else context.getColor(R.color.mnPrimary)
        // Text-only buttons ignore the warning colour: the background is transparent and the text
        // colour is fixed.
        if (model.isTextOnly) {
            button.setBackgroundColor(Color.TRANSPARENT)
            button.setTextColor(context.getColor(R.color.settings_section_text_color_dark))
        } else {
            // When enabled, the background takes the warning or primary colour and the text is
            // white; when disabled, grey 7 and grey 4.
            button.backgroundTintList = enabledColors(context.getColor(R.color.mn_grey_7), color)
            button.setTextColor(enabledColors(context.getColor(R.color.mn_grey_4), Color.WHITE))
        }
        // Applied last, so a style's colours win over the flags above.
        style?.let { applyStyle(button, it) }
        binding.spinnerView.visibility = if (model.isBusy) View.VISIBLE else View.GONE
    }

    /** SPACE takes the colour of the space set as theme context, NETWORK the current network's; G<n> are greys. */
    private fun applyStyle(button: TextView, style: LegacyButtonStyle) {
        val space = (model.themeContext as? OwnableSpace)?.theme?.buttonColor ?: context.getColor(R.color.mnPrimary)
        fun grey(res: Int) = context.getColor(res)
        // fill and text are colour ints; stroke is null for the filled styles, which then draw no
        // outline.
        val (fill, stroke, text) = when (style) {
            LegacyButtonStyle.FILL_SPACE -> Triple(space, null, Color.WHITE)
            // The stroke and the text both use the space theme's on-surface button colour, falling
            // back to the space fill colour and then to the primary colour.
            LegacyButtonStyle.OUTLINE_SPACE -> ((model.themeContext as? OwnableSpace)?.theme?.buttonColorOnSurface ?: space).let { Triple(Color.TRANSPARENT, it, it) }
            LegacyButtonStyle.FILL_NETWORK_NO_MARGINS -> Triple(Network.current().theme.buttonColor, null, Color.WHITE)
            LegacyButtonStyle.FILL_G8_G5 -> Triple(grey(R.color.mn_grey_8), null, grey(R.color.mn_grey_5))
            LegacyButtonStyle.OUTLINE_G6_FILL -> Triple(Color.WHITE, grey(R.color.mn_grey_6), grey(R.color.mn_grey_1))
            LegacyButtonStyle.DISABLED -> Triple(grey(R.color.mn_grey_7), null, grey(R.color.mn_grey_4))
        }
        // The style's fill stands: the unstyled look's tint, set again as the button is drawn again, would cover it.
        button.backgroundTintList = null
        button.background = GradientDrawable().apply {
            setColor(fill)
            cornerRadius = resolveDimen(R.dimen.spacing_medium).toFloat()
            // coerceAtLeast(1) keeps the outline at least one pixel wide if the hairline dimension
            // resolves to 0.
            stroke?.let { setStroke(resolveDimen(R.dimen.boundary_hairline).coerceAtLeast(1), it) }
        }
        // The style's text colour applies only while the button is enabled; disabled text is grey
        // 4.
        button.setTextColor(enabledColors(grey(R.color.mn_grey_4), text))
    }

    companion object {
        /**
         * The MNString is resolved to text once, here, with the application context rather than a
         * view's context.
         */
        @JvmStatic
        fun create(title: MNString, style: LegacyButtonStyle) =
            LegacyButtonComponent(LegacyButtonModel().setTitle(title.get(MBApplication.context))).setStyle(style)
    }
}

/** [enabled] while the view is enabled, else [disabled] (the DISABLED style's grey fill and text). */
internal fun enabledColors(disabled: Int, enabled: Int) = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()), intArrayOf(disabled, enabled))
