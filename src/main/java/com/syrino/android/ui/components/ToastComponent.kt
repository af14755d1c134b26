package com.syrino.android.ui.components

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** HTML [text]; a tapped link goes to [onLinkClicked], or else opens as a URL. */
open class LinkTextModel<T> : BaseComponentModel<T>() {
    var text: String = ""
    var onLinkClicked: MNConsumer<in String>? = null

    fun setText(text: String): T { this.text = text; return self() }

    fun signalLinkClicked(url: String) = onLinkClicked?.accept(url) ?: UrlUtil.handleUrl(url)
}

/** Shows its model's HTML text; a tapped link goes to [linkClickHandler] (this component and its [LinkInfo]) in place of the model. */
abstract class LinkTextComponent<C, M : LinkTextModel<M>>(model: M) : BaseComponent<C, M>(model) {
    var linkClickHandler: MNBiConsumer<Any?, Any?>? = null

    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onPopulateView() {
        // Without the line break a closing paragraph ends with, which would show as a blank last line.
        val spanned = SpannableString(HtmlCompat.fromHtml(model.text, HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd())
        for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            spanned.removeSpan(span)
            spanned.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    linkClickHandler?.accept(this@LinkTextComponent, LinkInfo(span.url)) ?: model.signalLinkClicked(span.url)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        (rootView as TextView).apply { text = spanned; movementMethod = LinkMovementMethod.getInstance() }
    }
}

/** A toast's HTML text. */
class ToastModel : LinkTextModel<ToastModel>()

/** A toast message whose links can be tapped. */
class ToastComponent(model: ToastModel) : LinkTextComponent<ToastComponent, ToastModel>(model)
