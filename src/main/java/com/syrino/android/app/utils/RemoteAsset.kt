package com.syrino.android.app.utils

import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.contexts.MBApplication

/** Remote images and files the app shows. */
object RemoteAsset {

    /** Loads the image into the image cache so that it shows at once later (no url: nothing to load). */
    fun preloadImage(url: String?) {
        if (url == null) return
        val context = MBApplication.getContext()
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).build())
    }
}
