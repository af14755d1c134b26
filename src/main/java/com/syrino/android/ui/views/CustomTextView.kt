package com.syrino.android.ui.views

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.syrino.android.data.models.ActionWithTitle

/** The app's text view. */
class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setTextColorRes(@ColorRes res: Int) = setTextColor(ContextCompat.getColor(context, res))

    /** Shows the action's title; a tap runs its action. */
    fun setActionWithTitle(action: ActionWithTitle) {
        text = action.title.get(context)
        setOnClickListener { action.action?.run() }
    }

    /** Shows [html] formatted; its links open on a tap only when [linksClickable] (else taps reach the parent). */
    fun setTextAsHtml(html: String, linksClickable: Boolean) {
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        if (linksClickable) movementMethod = LinkMovementMethod.getInstance()
    }

    /** Taps on the text's links go to [listener] with the link; null leaves them to open as usual. */
    var onLinkClicked: com.syrino.android.app.callbacks.MNConsumer<String>? = null

    fun setOnLinkClickedListener(listener: com.syrino.android.app.callbacks.MNConsumer<String>?) {
        onLinkClicked = listener
    }
}
