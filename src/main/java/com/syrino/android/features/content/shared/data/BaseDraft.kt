package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.features.media.data.FileInfo
import kotlinx.coroutines.flow.MutableStateFlow
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.Serializable

/** A post being written, kept in [DraftRepository] under its key: the asset it will carry once uploaded. */
open class BaseDraft : Serializable {
    private var pendingAsset: ExternalFileInfo? = null
    var asset: AssetData? = null

    fun setPendingAsset(info: ExternalFileInfo) {
        pendingAsset = info
    }

    /** The server keeps the pending file as an asset, which becomes the draft's [asset]; with no pending file nothing is sent. */
    fun uploadAsset(owner: Any?, onSuccess: MNConsumer<in AssetData>?, onError: MNConsumer<in CommandError>?) {
        val info = pendingAsset ?: return
        val body = mapOf("url" to info.url, "contentType" to info.mimeType, "source" to info.source)
        NetworkPresenter.send(owner, "POST", "assets", body, AssetData::class.java, MNConsumer<AssetData> {
            asset = it
            pendingAsset = null
            if (info.mimeType.startsWith("video/")) attachedVideoAsset = VideoAttachment(it.id, url = it.assetUrl ?: "")
            onSuccess?.accept(it)
        }, onError)
    }

    /** The command that sends the draft, once it is built. */
    var command: Command? = null
    var captionsEnabled = false
    /** The video uploaded for this draft (videoId -1: none yet). */
    var attachedVideoAsset = VideoAttachment()
    /** The video of the post being edited (no url: none). */
    var existingVideo = VideoAttachment()
    /** Told when the draft's asset changes. */
    var onAssetChange: MNAction? = null

    val hasUploadedVideoAsset: Boolean get() = attachedVideoAsset.videoId >= 0
    val hasUploadedImageAsset: Boolean get() = asset != null && !hasUploadedVideoAsset
    val hasAnyVideo: Boolean get() = hasUploadedVideoAsset || existingVideo.url.isNotEmpty()

    /** The asset uploaded last. */
    fun newAsset(): AssetData = asset ?: AssetData()

    fun notifyAssetChange() = onAssetChange?.run()

    /** What the draft's attachment view shows: its video, else its image, else nothing. */
    fun toAttachment(): Any? = when {
        hasUploadedVideoAsset -> attachedVideoAsset
        existingVideo.url.isNotEmpty() -> existingVideo
        else -> asset?.let(ImageAttachment::create)
    }

    /**
     * [file], picked on the device, is uploaded as the draft's asset; [onAttached] then gets the draft's video (none for
     * an image) and [onResult] hears whether the upload went through.
     */
    fun attachAsset(owner: Any?, onAttached: MNConsumer<in VideoAttachment>, onResult: MNConsumer<Boolean>?, file: LocalFileInfo) {
        setPendingAsset(ExternalFileInfo.create(file.type.orEmpty(), file.uri.toString(), "composer"))
        uploadAsset(owner, MNConsumer<AssetData> {
            onAttached.accept(attachedVideoAsset)
            notifyAssetChange()
            onResult?.accept(true)
        }, MNConsumer<CommandError> { onResult?.accept(false) })
    }

    /** Something was added to the draft (a file, an uploaded asset or video). */
    fun isDirty() = pendingAsset != null || asset != null || hasUploadedVideoAsset

    /** The file being uploaded for the draft ([FileInfo.empty]: none) and whether its upload is under way. */
    var fileInfo = FileInfo.empty
    var isUploading = false
    var embeddedLink = EmbeddedLinkData()
    var videoAsset: VideoAssetData? = null
    val hasPendingVideoAsset: Boolean get() = fileInfo.mimeType.startsWith("video/")
    /** Whether the draft has something in it, for those watching. */
    @Transient
    val _isDirtyFlow = MutableStateFlow(false)
}
