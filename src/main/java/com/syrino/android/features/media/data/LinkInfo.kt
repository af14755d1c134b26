package com.syrino.android.features.media.data

import java.io.Serializable

/** A link tapped in a post's or profile's text. */
class LinkInfo(val url: String) : Serializable {
    /** The link opens a hashtag's page in the app. */
    val isHashtagDeeplink: Boolean get() = "/hashtags/" in url
}
