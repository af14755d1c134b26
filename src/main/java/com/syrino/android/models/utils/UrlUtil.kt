package com.syrino.android.models.utils

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil

/** Opens links. */
object UrlUtil {

    @JvmStatic
    fun isHttpLink(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))

    /** Opens [url] in the browser (a mail or phone link in its app); [onResult] is told whether it could be opened. */
    @JvmStatic
    @JvmOverloads
    fun handleUrl(url: String, inApp: Boolean = false, silent: Boolean = false, onResult: MNConsumer<in Boolean>? = null) {
        val opened = url.isNotBlank()
        if (opened) AppUtil.launchBrowser(if (isHttpLink(url) || "://" in url || url.substringBefore(':') in listOf("mailto", "tel")) url else "https://$url")
        MNCallback.safeInvoke(onResult, opened)
    }
}
