package com.syrino.android.features.media.attachments.file

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import java.io.Serializable

/** A file attached to a post: its [asset], named by the last part of its address, with an optional [subtitle]. */
class FileAttachment(val asset: AssetData) : Serializable {
    val title: String get() = asset.assetUrl?.substringAfterLast('/') ?: ""
    var subtitle: MNString? = null
        private set

    fun setSubtitle(subtitle: MNString) = apply { this.subtitle = subtitle }

    companion object {
        @JvmStatic
        fun asAssetData(file: FileAttachment): AssetData = file.asset
    }
}
