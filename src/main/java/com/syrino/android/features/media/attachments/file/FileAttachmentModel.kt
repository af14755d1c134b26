package com.syrino.android.features.media.attachments.file

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A file attachment; a tap goes to [onClickHandler] when one is set, else the file downloads (IndexedCardAction 0). */
class FileAttachmentModel(var fileAttachment: FileAttachment) : BaseComponentModel<FileAttachmentModel>() {
    var onClickHandler: MNConsumer<in FileAttachmentModel>? = null

    fun hasClickHandler() = onClickHandler != null
    fun signalClick() = onClickHandler?.accept(this)
}
