/*
 * Renders the model's HTML in a TextView built in code and makes each link in it tappable. Jsoup
 * lists the anchors that carry an href, in document order. HtmlCompat turns the same HTML into
 * styled text, whose URL spans are sorted by start position and paired with those anchors by
 * index. Each paired span is replaced by a clickable span that hands the anchor element and this
 * component to a MultiActionConsumer.
 */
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
import app.velnetor.MultiActionConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import org.jsoup.Jsoup

class HtmlBlocksModel(var html: String = "") : BaseComponentModel<HtmlBlocksModel>()

/** Blocks of HTML text; a tapped link goes to [linkClickListener] with its address. */
class HtmlBlocksComponent(model: HtmlBlocksModel) : BaseComponent<HtmlBlocksComponent, HtmlBlocksModel>(model) {
    var linkClickListener: MNBiConsumer<in HtmlBlocksComponent, in String>? = null
    var seeMoreCallback: MNConsumer<in HtmlBlocksComponent>? = null

    /**
     * No layout resource; onCreateView builds the TextView in code.
     */
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onPopulateView() {
        val links = Jsoup.parseBodyFragment(model.html).select("a[href]")
        val spanned = SpannableString(HtmlCompat.fromHtml(model.html, HtmlCompat.FROM_HTML_MODE_COMPACT))
        spanned.getSpans(0, spanned.length, URLSpan::class.java).sortedBy(spanned::getSpanStart).forEachIndexed { i, span ->
            val link = links.getOrNull(i) ?: return@forEachIndexed
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            spanned.removeSpan(span)
            spanned.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = MultiActionConsumer(link, this@HtmlBlocksComponent, 1).accept(null)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        (rootView as TextView).apply {
            text = spanned
            // Without LinkMovementMethod the TextView would not pass taps on to the clickable
            // spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
