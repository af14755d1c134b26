package com.syrino.android.features.feed.components.articles

import com.syrino.android.app.navigation.deeplink.DeepLinkManager

/** Where a link tapped inside an article goes: the app's link handling opens it (in the app or outside). */
object Router {
    fun route(url: String) = DeepLinkManager.handleLink(url)
}
