/*
 * Shows a text block whose size, weight and colour can come from a text appearance, from a
 * LegacyTextStyle read by its enum name, and from explicit colours. onPopulateView applies these
 * in a fixed order, so later steps override earlier ones. It then sets the text either as is or,
 * when a link handler is set, as parsed HTML whose link spans call that handler. A click handler
 * on the model makes the whole view clickable.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.databinding.ComponentBodyTextLegacyBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * text wins over textRes, and style is applied on top of styleRes when the component draws them.
 */
class LegacyTextModel : BaseComponentModel<LegacyTextModel>() {
    @StringRes
    var textRes = 0
    var text: MNString? = null
    @StyleRes
    var styleRes = 0
    var style: LegacyTextStyle? = null
    /** Overrides the style's (or the text appearance's) colour. */
    var color: MNColor? = null
    /** Used while the text is pressed or selected. */
    var selectedStyle: LegacyTextStyle? = null
    var selectedColor: MNColor? = null
    var onClickHandler: MNConsumer<in LegacyTextModel>? = null

    fun setText(text: String?) = apply { this.text = text?.let(MNString::fromString) }
    /**
     * Clears text, so the resource is the one shown.
     */
    fun setText(@StringRes res: Int) = apply { textRes = res; text = null }
    fun setTextAppearance(@StyleRes res: Int) = apply { styleRes = res }
    /**
     * Replaces all four fields, so colours left out are reset to null rather than kept.
     */
    fun setStyle(style: LegacyTextStyle, color: MNColor? = null, selectedStyle: LegacyTextStyle? = null, selectedColor: MNColor? = null) = apply {
        this.style = style
        this.color = color
        this.selectedStyle = selectedStyle
        this.selectedColor = selectedColor
    }
    fun setOnClickHandler(handler: MNConsumer<in LegacyTextModel>?) = apply { onClickHandler = handler }
    fun setText(text: MNString?) = apply { this.text = text }
}

/**
 * A block of text. With a [linkClickHandler] the text is read as HTML and a tap on one of its
 * links calls the handler with this component and the link's URL.
 */
class LegacyTextComponent(model: LegacyTextModel) : BaseComponent<LegacyTextComponent, LegacyTextModel>(model) {
    companion object {
        /**
         * Indexed by n - 1 for a style named GREY_n: GREY_1 maps to mn_grey_1.
         */
        private val GREYS = intArrayOf(R.color.mn_grey_1, R.color.mn_grey_2, R.color.mn_grey_3, R.color.mn_grey_4, R.color.mn_grey_5, R.color.mn_grey_6, R.color.mn_grey_7)

        @JvmStatic
        fun create(@StringRes res: Int) = LegacyTextComponent(LegacyTextModel().setText(res))

        @JvmStatic
        fun create(@StringRes res: Int, style: LegacyTextStyle) = LegacyTextComponent(LegacyTextModel().setText(res).setStyle(style))
    }

    var linkClickHandler: MNBiConsumer<in LegacyTextComponent, Any?>? = null
    private val binding by AutoComponentViewBinding(this) { ComponentBodyTextLegacyBinding.bind(rootView) }

    override val layoutResource = R.layout.component_body_text_legacy

    override fun onPopulateView() {
        val view = binding.bodyTextView
        // Applied first: the style and colour below override its size, typeface and colour.
        if (model.styleRes != 0) view.setTextAppearance(model.styleRes)
        // With a style set, the explicit colour is folded into the colour state list below
        // instead.
        if (model.style == null) model.color?.let { view.setTextColor(it.get(context)) }
        model.style?.let { style ->
            view.textSize = style.sizeSp()
            // Bold only for names ending in BOLD; every other style is reset to normal weight.
            view.setTypeface(null, if (style.name.endsWith("BOLD")) Typeface.BOLD else Typeface.NORMAL)
            val normal = model.color?.get(context) ?: colorOf(style)
            // The selected colour falls back from selectedColor to selectedStyle's colour to the
            // normal colour, so with neither set the text keeps its colour when pressed.
            val selected = model.selectedColor?.get(context) ?: model.selectedStyle?.let(::colorOf) ?: normal
            // ColorStateList takes the first matching state set: pressed, then selected, then the
            // empty set as the default.
            view.setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(selected, selected, normal)))
        }
        // text wins over textRes; with neither, the view shows an empty string.
        val text = model.text?.get(context) ?: if (model.textRes != 0) resolveString(model.textRes) else ""
        val handler = linkClickHandler
        if (handler == null) {
            view.text = text
        } else {
            // toString drops any styling the resolved text carried; HTML markup in it is parsed
            // instead.
            val spanned = SpannableString(HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT))
            for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                spanned.removeSpan(span)
                spanned.setSpan(object : ClickableSpan() {
                    // Passes the URL of the span being replaced, which the closure captured.
                    override fun onClick(widget: View) = handler.accept(this@LegacyTextComponent, span.url)
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            view.text = spanned
            view.movementMethod = LinkMovementMethod.getInstance()
        }
        val click = model.onClickHandler
        // A null handler clears any earlier listener.
        view.setOnClickListener(click?.let { View.OnClickListener { click.accept(model) } })
        // Set after the listener, because setOnClickListener marks the view clickable even when
        // passed null.
        view.isClickable = click != null
    }

    /**
     * Reads the third underscore-separated part of the name: a name such as X_Y_3 gives 16sp, and
     * a name with fewer parts or another value gives 13sp.
     */
    private fun LegacyTextStyle.sizeSp() = when (name.split('_').getOrNull(2)) { "2" -> 20f; "3" -> 16f; "4" -> 14f; "5" -> 12f; else -> 13f }

    /** The colour the style's name gives: GREY_n, BLACK (the primary text colour in dark mode), WHITE, SPACE (the theme context's colour, light in dark mode where it is dark), else the primary text colour. */
    private fun colorOf(style: LegacyTextStyle): Int {
        val n = style.name
        val grey = Regex("GREY_(\\d)").find(n)?.groupValues?.get(1)
        return when {
            // The checks run in order, so a name with GREY_ and a digit takes the grey before any
            // BLACK, WHITE or SPACE test; GREY_3 gives mn_grey_3.
            grey != null -> context.getColor(GREYS[grey.toInt() - 1])
            "BLACK" in n -> context.getColor(ifDarkLight(R.color.mn_text_primary, R.color.mn_black))
            "WHITE" in n -> context.getColor(R.color.mn_white)
            "SPACE" in n -> (model.themeContext as? OwnableSpace)?.theme?.buttonColorOnSurface ?: context.getColor(R.color.mn_text_primary)
            else -> context.getColor(R.color.mn_text_primary)
        }
    }
}
