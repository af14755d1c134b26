package com.syrino.android.ui.utils

import com.syrino.android.app.callbacks.MNAction

/** Content shown in a web view: [onWebViewWindowLoaded] runs once the web view's window has loaded. */
interface HtmlDrivenContent {
    var onWebViewWindowLoaded: MNAction?

    fun webViewWindowLoaded() { onWebViewWindowLoaded?.run() }
}
