package com.syrino.android.features.media.attachments.link

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A link attachment of one kind; a tap goes to [onClickHandler] when one is set, else the link opens. */
open class LinkAttachmentModel<T> : BaseComponentModel<T>() {
    var onClickHandler: MNConsumer<in T>? = null

    fun hasClickHandler() = onClickHandler != null
    fun signalClick() = onClickHandler?.accept(self())
}

/** Fills a link attachment's layout (component_link_attachment or its small form) from [link]. */
internal fun populateLinkAttachment(root: View, link: LinkAttachment) {
    root.findViewById<TextView>(R.id.link_title_text_view).text = link.title ?: link.url
    root.findViewById<TextView>(R.id.link_url_text_view).text = link.url
    root.findViewById<ImageView>(R.id.link_image_view).load(link.imageUrl)
}
