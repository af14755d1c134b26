/*
 * TextModel gathers how a piece of text looks and reacts through chainable setters, and
 * TextComponent writes all of it to one TextView on every populate. The shown text is text, else
 * mnText resolved with the view's context. With isHtmlText it is parsed as compact HTML and
 * trimmed, and if onLinkClicked is set its URL spans become click spans that pass the URL to it. A
 * touch listener finds tapped links, and a model click handler makes the whole view clickable;
 * each populate sets every property again.
 */
package com.syrino.android.ui.components.text

import android.text.style.URLSpan
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.databinding.ComponentTextBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TextModel : BaseComponentModel<TextModel>() {
    var text: CharSequence? = null
    /** Shown when [text] is null. */
    var mnText: MNString? = null
    var color: MNColor? = null
    @StyleRes
    var styleResourceId = 0
    /**
     * Int.MAX_VALUE means no line limit.
     */
    var maxLines = Int.MAX_VALUE
    var useEllipsisOverflow = false
    var isHtmlText = false
    var isHtmlLinkClickEnabled = true
    var isWrapContentWidth = false
    var horizontalAnchor = HorizontalAlignment.START
    var onClickHandler: MNConsumer<in TextModel>? = null
    var onLinkClicked: ((String) -> Unit)? = null

    fun setText(text: CharSequence?) = apply { this.text = text }
    /**
     * Clears text because a non-null text is shown in preference to mnText; the CharSequence
     * setter leaves mnText as it is.
     */
    fun setText(text: MNString) = apply { this.text = null; mnText = text }
    fun setColor(color: MNColor) = apply { this.color = color }
    fun setStyleResourceId(@StyleRes res: Int) = apply { styleResourceId = res }
    fun setMaxLines(lines: Int) = apply { maxLines = lines }
    fun setUseEllipsisOverflow(use: Boolean) = apply { useEllipsisOverflow = use }
    fun setHtmlText(html: Boolean) = apply { isHtmlText = html }
    fun setWrapContentWidth() = apply { isWrapContentWidth = true }
    fun setHorizontalAnchor(anchor: HorizontalAlignment) = apply { horizontalAnchor = anchor }
    fun setOnClickHandler(handler: MNConsumer<in TextModel>?) = apply { onClickHandler = handler }
    fun setOnLinkClicked(handler: ((String) -> Unit)?) = apply { onLinkClicked = handler }
    /** Links take the link colour of the theme context (a space's [ThemeData]). */
    var linksUseThemeContext = false
    fun setHtmlLinkUsingThemeContext(use: Boolean) = apply { linksUseThemeContext = use }
}

/** Text, plain or HTML; with HTML, links go to the model's onLinkClicked when there is one. */
class TextComponent(model: TextModel) : BaseComponent<TextComponent, TextModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentTextBinding.bind(rootView) }

    override val layoutResource = R.layout.component_text

    override fun onPopulateView() {
        val view = binding.textView
        // 0 means no style; the appearance goes on before the colour below, so a model colour wins
        // over the style's.
        if (model.styleResourceId != 0) view.setTextAppearance(model.styleResourceId)
        model.color?.let { view.setTextColor(it.get(context)) }
        view.maxLines = model.maxLines
        view.ellipsize = if (model.useEllipsisOverflow) TextUtils.TruncateAt.END else null
        view.gravity = model.horizontalAnchor.gravity
        view.layoutParams.width = if (model.isWrapContentWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        val onLink = model.onLinkClicked
        // With both null the text is null, and in HTML mode an empty string is parsed.
        val text = model.text ?: model.mnText?.get(context)
        view.text = if (!model.isHtmlText) text else {
            // Without the line break a closing paragraph ends with, which would show as a blank last line.
            val spanned = SpannableString(HtmlCompat.fromHtml(text?.toString() ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd())
            // getSpans returns its own array, so spans can be removed while looping. Without
            // onLinkClicked the URLSpans stay, and as URLSpan is itself a ClickableSpan the touch
            // listener still runs their own onClick.
            if (onLink != null) for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                spanned.removeSpan(span)
                spanned.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onLink(span.url)
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spanned
        }
        // Only a ThemeData theme context changes the link colour; any other value, or none, leaves
        // the colour the style gave.
        if (model.linksUseThemeContext) (model.themeContext as? ThemeData)?.let { view.setLinkTextColor(it.getTextLinkColor()) }
        // A tapped link is found under the finger here, not by a movement method: that would make the text a DynamicLayout's,
        // which cuts it at maxLines without the ellipsis.
        view.setOnTouchListener(if (!model.isHtmlText || !model.isHtmlLinkClickEnabled) null else View.OnTouchListener { _, event ->
            val line = view.layout.getLineForVertical(event.y.toInt() - view.totalPaddingTop)
            val offset = view.layout.getOffsetForHorizontal(line, event.x - view.totalPaddingLeft)
            val link = (view.text as Spanned).getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
            if (link != null && event.action == MotionEvent.ACTION_UP) link.onClick(view)
            // Returning true for every event over a link, ACTION_DOWN included, keeps the gesture
            // here so its ACTION_UP arrives; off a link it returns false and the click listener
            // gets the tap.
            link != null
        })
        val click = model.onClickHandler
        view.setOnClickListener(click?.let { View.OnClickListener { click.accept(model) } })
        // setOnClickListener marks the view clickable even when given null, so clickable is set
        // afterwards to match whether there is a handler.
        view.isClickable = click != null
    }
}
