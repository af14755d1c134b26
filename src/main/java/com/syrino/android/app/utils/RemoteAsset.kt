package com.syrino.android.app.utils

import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.contexts.MBApplication

/** Remote images and files the app shows. */
object RemoteAsset {

    /** Loads the image into the image cache so that it shows at once later; with no address nothing is loaded. */
    fun preloadImage(url: String?) {
        url ?: return
        val context = MBApplication.getContext()
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).build())
    }
}
