package com.syrino.android.ui.components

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
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.databinding.ComponentBodyTextLegacyBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class LegacyTextModel : BaseComponentModel<LegacyTextModel>() {
    @StringRes
    var textRes = 0
    var text: CharSequence? = null
    @StyleRes
    var styleRes = 0
    var onClickHandler: MNAction? = null

    fun setText(text: String?) = apply { this.text = text }
    fun setText(@StringRes res: Int) = apply { textRes = res; text = null }
    fun setTextAppearance(@StyleRes res: Int) = apply { styleRes = res }
    fun setOnClickHandler(handler: MNAction?) = apply { onClickHandler = handler }
}

/**
 * A block of text. With a [linkClickHandler] the text is read as HTML and a tap on one of its
 * links calls the handler with this component and the link's URL.
 */
class LegacyTextComponent(model: LegacyTextModel) : BaseComponent<LegacyTextComponent, LegacyTextModel>(model) {
    companion object {
        @JvmStatic
        fun create(@StringRes res: Int) = LegacyTextComponent(LegacyTextModel().setText(res))
    }

    var linkClickHandler: MNBiConsumer<in LegacyTextComponent, Any?>? = null
    private val binding by AutoComponentViewBinding(this) { ComponentBodyTextLegacyBinding.bind(rootView) }

    override val layoutResource = R.layout.component_body_text_legacy

    override fun onPopulateView() {
        val view = binding.bodyTextView
        if (model.styleRes != 0) view.setTextAppearance(model.styleRes)
        val text = model.text ?: if (model.textRes != 0) resolveString(model.textRes) else ""
        val handler = linkClickHandler
        if (handler == null) {
            view.text = text
        } else {
            val spanned = SpannableString(HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT))
            for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                spanned.removeSpan(span)
                spanned.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = handler.accept(this@LegacyTextComponent, span.url)
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            view.text = spanned
            view.movementMethod = LinkMovementMethod.getInstance()
        }
        val click = model.onClickHandler
        view.setOnClickListener(click?.let { View.OnClickListener { click.run() } })
        view.isClickable = click != null
    }
}
