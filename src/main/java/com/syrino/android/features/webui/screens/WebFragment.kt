package com.syrino.android.features.webui.screens

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.fragments.MBFragment

/** Shows one web page of the community (or an outside page) in a WebView. */
class WebFragment : MBFragment() {
    private var title: MNString = MNString.EMPTY
    private var onLoaded: MNAction? = null
    private var onFailed: MNAction? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    activity?.title = this@WebFragment.title.get(view.context)
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    onLoaded?.run()
                    onLoaded = null
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    if (!request.isForMainFrame) return
                    onFailed?.run()
                    onLoaded = null
                }
            }
            loadUrl(requireArguments().getString("url")!!)
        }

    companion object {
        fun create(title: MNString, url: String, onLoaded: MNAction?, onFailed: MNAction?) = WebFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
            this.title = title
            this.onLoaded = onLoaded
            this.onFailed = onFailed
        }
    }
}
