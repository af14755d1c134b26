package com.syrino.android.features.media.data

import java.io.Serializable

/** A file being uploaded: where it is and its type; [empty] when there is none. */
class FileInfo(val url: String = "", val mimeType: String = "") : Serializable {
    companion object {
        @JvmField
        val empty = FileInfo()
    }
}
