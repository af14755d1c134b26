package com.syrino.android.features.media.attachments.video

import java.io.Serializable

/** A video attached to a post or a draft: its uploaded asset ([videoId] -1 until uploaded), stream, poster and captions. */
class VideoAttachment(
    var videoId: Long = -1,
    var assetStatus: String = "",
    var url: String = "",
    var thumbnailUrl: String? = null,
    var isCaptionsEnabled: Boolean = false,
) : Serializable {
    /** The asset id of the poster. */
    var thumbnailId: Long = 0

    /** The video host's id of the asset; realtime video events name the video by it. */
    var externalAssetId: String? = null
}
