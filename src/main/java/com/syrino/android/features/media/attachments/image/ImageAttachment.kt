package com.syrino.android.features.media.attachments.image

import com.syrino.android.data.json.AssetData
import java.io.Serializable

/** An image attached to a post, shown [aspectRatio] (width / height; 0: square) wide. */
class ImageAttachment private constructor(val asset: AssetData) : Serializable {
    var aspectRatio = 0f

    companion object {
        @JvmStatic
        fun create(asset: AssetData) = ImageAttachment(asset)
    }

    fun getImageUrl() = asset.assetUrl
}
