package com.syrino.android.data.json.gif

import java.io.Serializable

/** A page of GIF search results. */
class TenorGifData(var results: List<Result> = ArrayList(), var next: String? = null) : Serializable {
    class Result(var id: String = "", var url: String = "", var previewUrl: String = "") : Serializable
}
