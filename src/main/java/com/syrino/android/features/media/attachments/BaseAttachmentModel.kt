package com.syrino.android.features.media.attachments

/** The model of a view that shows one attachment (an image, video, link or file); [markDirty] shows it again. */
interface BaseAttachmentModel {
    var attachment: Any?
    fun markDirty(): Any?
}
