package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.features.media.data.ExternalFileInfo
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
            onSuccess?.accept(it)
        }, onError)
    }

    /** The asset uploaded for the draft is a video. */
    val hasUploadedVideoAsset: Boolean get() = asset is VideoAssetData
}
