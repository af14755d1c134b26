package com.syrino.android.features.media.data

import java.io.Serializable

/** A file on the web, by its [url]: its MIME type and where in the app it was picked ([source], as "gif_picker"). */
class ExternalFileInfo private constructor(val mimeType: String, val url: String, val source: String) : Serializable {
    companion object {
        fun create(mimeType: String, url: String, source: String) = ExternalFileInfo(mimeType, url, source)
    }
}
