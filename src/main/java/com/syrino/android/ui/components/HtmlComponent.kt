/*
 * Loads an HTML string into a WebView built in code and routes link taps out to handlers set on
 * the component. The model holds the document and how it is shown. onPopulateView applies the
 * JavaScript and scrolling settings on every call, then loads the document only when its text
 * differs from the last one loaded. Taps go through the WebViewClient: a URL ending in a video
 * extension goes to the video handler when one is set, and any other goes to the URL handler. If
 * neither applies, the WebView follows the link itself.
 */
package com.syrino.android.ui.components

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An HTML document shown in a web view, read against [documentBaseUrl]; [windowLoadedAction] runs once it has loaded. */
class HtmlModel : BaseComponentModel<HtmlModel>() {
    /** NONE: the view grows to the whole document and the screen scrolls it; SCROLL: the view scrolls it. */
    enum class DocumentScrolling { NONE, SCROLL }

    var documentHtml = ""
    var documentBaseUrl: String? = null
    var documentMimeType = "text/html"
    var documentEncoding = "utf-8"
    var javaScriptEnabled = false
    var scrolling = DocumentScrolling.SCROLL
    var windowLoadedAction: MNAction? = null

    fun setHtml(html: String) = apply { documentHtml = html }
    fun setBaseUrl(url: String?) = apply { documentBaseUrl = url }
    /**
     * Resets the MIME type to text/html, the same value the field starts with.
     */
    fun setMimeTextHtml() = apply { documentMimeType = "text/html" }
    fun setTextEncodingUtf8() = apply { documentEncoding = "utf-8" }
    fun setJSEnabled(enabled: Boolean) = apply { javaScriptEnabled = enabled }
    fun setScrollType(type: DocumentScrolling) = apply { scrolling = type }
    fun setOnWebViewWindowLoaded(action: MNAction?) = apply { windowLoadedAction = action }
}

/**
 * Shows the model's document in a web view. A link tapped in it goes to the custom URL handler (a video's link to
 * the video handler) instead of loading in the view.
 */
class HtmlComponent(model: HtmlModel) : BaseComponent<HtmlComponent, HtmlModel>(model) {
    private var urlRequestHandler: ((String?) -> Unit)? = null
    private var videoHandler: (() -> Unit)? = null
    /**
     * The HTML last passed to the WebView; it is null until the first load, so the first populate
     * always loads.
     */
    private var loadedHtml: String? = null

    override val layoutResource = 0

    fun setCustomUrlRequestHandler(handler: (String?) -> Unit) = apply { urlRequestHandler = handler }
    fun setOpenVideoHandler(handler: () -> Unit) = apply { videoHandler = handler }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = WebView(inflater.context).apply {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                val video = videoHandler
                // Returning true tells the WebView the tap was handled; with no URL handler the
                // else branch returns false, and the WebView loads the URL itself.
                when {
                    video != null && VIDEO_EXTENSIONS.any { url.substringBefore('?').endsWith(it, true) } -> video()
                    else -> urlRequestHandler?.invoke(url) ?: return false
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // Runs on every onPageFinished, so a page the WebView navigates to on its own runs
                // the action again.
                model.windowLoadedAction?.run()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onPopulateView() {
        val view = rootView as WebView
        view.settings.javaScriptEnabled = model.javaScriptEnabled
        // NONE turns off the scrollbar and overscroll; SCROLL keeps the bar and allows overscroll
        // only when the content can scroll.
        val fixed = model.scrolling == HtmlModel.DocumentScrolling.NONE
        view.isVerticalScrollBarEnabled = !fixed
        view.overScrollMode = if (fixed) View.OVER_SCROLL_NEVER else View.OVER_SCROLL_IF_CONTENT_SCROLLS
        // The settings above are applied before this check, so they change on every populate even
        // when the document is not reloaded.
        if (loadedHtml == model.documentHtml) return
        loadedHtml = model.documentHtml
        // Relative links in the document resolve against the base URL; the last argument passes no
        // history URL.
        view.loadDataWithBaseURL(model.documentBaseUrl, model.documentHtml, model.documentMimeType, model.documentEncoding, null)
    }

    companion object {
        private val VIDEO_EXTENSIONS = listOf(".mp4", ".m3u8", ".mov", ".webm")
    }
}
