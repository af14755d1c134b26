package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What is typed in the bar. */
class ComposerBarModel : BaseComponentModel<ComposerBarModel>() {
    var inputText = ""

    /** The draft whose asset the bar shows, and how far its upload has come (percent). */
    var draft = BaseDraft()
    var uploadProgress = 0
    val progressConsumer = MNConsumer<Int> { uploadProgress = it; markDirty() }

    /** Gets this model when the send button is tapped. */
    var onCommitClickHandler: MNConsumer<in ComposerBarModel>? = null
}

/** A text field with a send button; the button is enabled while the text isn't blank and the bar is neither busy nor disabled. */
class ComposerBarComponent(model: ComposerBarModel) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentComposerBarBinding.bind(rootView) }

    override val layoutResource = R.layout.component_composer_bar

    override fun onInitializeLayout(view: View) {
        binding.composerInput.doAfterTextChanged {
            model.inputText = it?.toString() ?: ""
            showSendState()
        }
        binding.composerSend.setOnClickListener { model.onCommitClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
        // Text set from code (what was typed on while a message was sent) leaves the cursor at its end, where typing goes on.
        if (binding.composerInput.text.toString() != model.inputText) binding.composerInput.run { setText(model.inputText); setSelection(length()) }
        binding.composerInput.isEnabled = model.isEnabled
        showSendState()
    }

    private fun showSendState() {
        binding.composerSend.isEnabled = model.isEnabled && !model.isBusy && model.inputText.isNotBlank() && !isUploading
    }

    /** The draft's attachment, shown above the bar once it has one. */
    val mediaAttachmentComponent = MediaAttachmentComposite(MediaAttachmentModel())
    private var isUploading = false
    private var isVideoPending = false

    /** While an asset uploads, nothing is sent. */
    fun updateUploadState(uploading: Boolean) { isUploading = uploading; if (hasView) showSendState() }

    /** While the draft's video is pending, its attachment shows dimmed. */
    fun updateVideoState(pending: Boolean) { isVideoPending = pending }

    fun refreshState() {
        val attachment = mediaAttachmentComponent.model.attachment
        if (attachment != null && (!mediaAttachmentComponent.hasView || mediaAttachmentComponent.rootView.parent !== rootView.parent)) {
            (rootView.parent as? ViewGroup)?.let { it.addView(mediaAttachmentComponent.createView(LayoutInflater.from(context), it).apply { (parent as? ViewGroup)?.removeView(this) }, it.indexOfChild(rootView)) }
        }
        if (mediaAttachmentComponent.hasView) {
            mediaAttachmentComponent.rootView.visibility = if (attachment == null) View.GONE else View.VISIBLE
            mediaAttachmentComponent.rootView.alpha = if (isVideoPending) 0.5f else 1f
        }
        showSendState()
    }
}
