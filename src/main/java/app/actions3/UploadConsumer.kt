package app.actions3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaUploadData

/** Hears a file's finished upload to the video host: the entry it became. */
fun interface UploadConsumer : MNConsumer<KalturaUploadData>
