package com.syrino.android.features.webui.screens

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.webui.compose.BottomWebNavBar
import com.syrino.android.features.webui.compose.BottomWebNavBarModel
import com.syrino.android.ui.fragments.MBFragment

/** Shows one web page of the community (or an outside page) in a WebView, with a bar to move in its history. */
class WebFragment : MBFragment() {
    private var title: MNString = MNString.EMPTY
    private var onLoaded: MNAction? = null
    private var onFailed: MNAction? = null
    private val navBar = mutableStateOf(BottomWebNavBarModel(false, false, {}, {}, {}, {}))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(inflater.context)
        fun updateBar() {
            navBar.value = BottomWebNavBarModel(web.canGoBack(), web.canGoForward(), web::goBack, web::goForward, web::reload) {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, web.url), null))
            }
        }
        web.settings.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                activity?.title = this@WebFragment.title.get(view.context)
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) = updateBar()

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
        updateBar()
        web.loadUrl(requireArguments().getString("url")!!)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(ComposeView(inflater.context).apply { setContent { MNTheme { BottomWebNavBar(navBar.value) } } })
        }
    }

    companion object {
        fun create(title: MNString, url: String, onLoaded: MNAction?, onFailed: MNAction?) = WebFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
            this.title = title
            this.onLoaded = onLoaded
            this.onFailed = onFailed
        }
    }

    /** Set as the screen's close starts (IndexedCardAction 6), before the back handling runs. */
    var isClosing = false
}
