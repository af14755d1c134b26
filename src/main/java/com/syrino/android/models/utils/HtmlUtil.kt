package com.syrino.android.models.utils

import androidx.core.text.HtmlCompat

object HtmlUtil {

    /** [html]'s plain text, tags removed and entities decoded. */
    @JvmStatic
    fun stripHtml(html: String?): String = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
