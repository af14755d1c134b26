package com.syrino.android.features.media.attachments.link

import com.syrino.android.app.network.NetworkPresenter
import java.io.Serializable

/** A link embedded in a post: its [url], and the [title] and [imageUrl] shown for it. */
open class LinkAttachment(var url: String = "", var title: String? = null, var imageUrl: String? = null) : Serializable {
    /** Tells the server the member opened this embedded link. */
    fun sendReadEventForEmbeddedLink() = NetworkPresenter.send(null, "POST", "embedded_links/read", mapOf("url" to url), null, null)
}

/** A link to a collection of spaces, opened in the app by [collectionId]. */
class CollectionAttachment(var collectionId: Long = 0, url: String = "", title: String? = null) : LinkAttachment(url, title)
