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
import android.widget.ProgressBar
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.WebJSInterface
import com.syrino.android.features.webui.compose.BottomWebNavBar
import com.syrino.android.features.webui.compose.BottomWebNavBarModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.fragments.MBFragment

/** Shows one web page of the community (or an outside page) in a WebView, with a bar to move in its history; the page's requests come in through [WebJSInterface]. */
class WebFragment : MBFragment() {
    @Suppress("DEPRECATION")
    private val title: MNString get() = requireArguments().getSerializable("title") as MNString
    private var onLoaded: MNAction? = null
    private var onFailed: MNAction? = null
    private val navBar = mutableStateOf(BottomWebNavBarModel(false, false, {}, {}, {}, {}))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(inflater.context).also { webView = it }
        primaryTitle.model.setTitle(title)
        fun updateBar() {
            navBar.value = BottomWebNavBarModel(web.canGoBack(), web.canGoForward(), web::goBack, web::goForward, web::reload) {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, web.url), null))
            }
        }
        web.settings.javaScriptEnabled = true
        web.addJavascriptInterface(WebJSInterface(WebJSHooks(this)), WebJSInterface.NAME)
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                activity?.title = this@WebFragment.title.get(view.context)
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) = updateBar()

            override fun onPageFinished(view: WebView, url: String?) {
                hideSpinnerRecursively()
                onLoaded?.run()
                onLoaded = null
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (!request.isForMainFrame) return
                onFailed?.run()
                onLoaded = null
            }
        }
        if (savedInstanceState?.let(web::restoreState) == null) web.loadUrl(requireArguments().getString("url")!!)
        // After the history a turn kept, so the bar's Back and Forward follow it.
        updateBar()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(primaryTitle.createView(inflater, this))
            addView(ProgressBar(inflater.context))
            addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(ComposeView(inflater.context).apply { setContent { MNTheme { BottomWebNavBar(navBar.value) } } })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    companion object {
        const val RESULT = "web_result"

        fun create(title: MNString, url: String, onLoaded: MNAction?, onFailed: MNAction?) = WebFragment().apply {
            arguments = Bundle().apply { putString("url", url); putSerializable("title", title) }
            this.onLoaded = onLoaded
            this.onFailed = onFailed
        }
    }

    /** The page's WebView, once shown. */
    var webView: WebView? = null
        private set
    /** The page's header: its title, an attribution on the left (by id) and a button on the right that the page sets. */
    val primaryTitle = TitleComponent(TitleModel.createFor(this).apply { leftItems["ID:Left_Title"] = RichGutterModel() })
    /** Runs instead of the back action, once, when set. */
    var pendingAction: MNAction? = null

    /** Hides every spinner in the screen's views. */
    fun hideSpinnerRecursively() {
        fun hide(view: View) {
            if (view is ProgressBar) view.visibility = View.GONE
            if (view is ViewGroup) for (i in 0 until view.childCount) hide(view.getChildAt(i))
        }
        view?.let(::hide)
    }

    /** Leaves the page; a [json] result goes to whoever listens for [RESULT]. Once left (its script may still ask), nothing: the screen below would close. */
    @JvmOverloads
    fun exitBack(json: String? = null) {
        if (FragmentNavigator.shownFragment() !== this) return
        if (json != null) parentFragmentManager.setFragmentResult(RESULT, bundleOf(RESULT to json))
        FragmentNavigator.handleBackPressed()
    }

    /** Leaves the page and opens [link]; once left, nothing, as [exitBack]. */
    fun exitForward(link: String) {
        if (FragmentNavigator.shownFragment() !== this) return
        FragmentNavigator.handleBackPressed()
        DeepLinkManager.handleLink(link)
    }

    /** Set as the screen's close starts (IndexedCardAction 6), before the back handling runs. */
    var isClosing = false
}
