package com.syrino.android.features.media

import android.app.DownloadManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import timber.log.Timber
import java.io.IOException
import java.io.InputStream

/** Files of posts and messages: downloading them, and closing what was opened to read them. */
object AssetHandler {
    /**
     * Has the system's download manager fetch the asset into Downloads (notifying when done): ConversationToggleConsumer 6
     * says it started, or warns when there is no Downloads folder. No storage permission is asked (the app declares none).
     */
    @JvmStatic
    fun downloadFileInBackground(asset: AssetData) {
        val uri = Uri.parse(asset.assetUrl ?: return)
        val request = DownloadManager.Request(uri)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment ?: "file")
        ConversationToggleConsumer(asset, request, 6).accept(true)
    }

    @JvmStatic
    fun safelyCloseInputStream(stream: InputStream?) = try { stream?.close() } catch (e: IOException) { Timber.w(e) }

    @JvmStatic
    fun safelyCloseParcelFileDescriptor(descriptor: ParcelFileDescriptor?) = try { descriptor?.close() } catch (e: IOException) { Timber.w(e) }

    /** Largest file a member may upload: 10 MB. */
    private const val MAX_FILE_SIZE = 10L * 1024 * 1024

    /** Whether a file of [size] bytes may be uploaded. */
    @JvmStatic
    fun isValidFileSize(size: Long) = size <= MAX_FILE_SIZE
}
