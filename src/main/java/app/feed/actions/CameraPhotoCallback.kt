package app.feed.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.data.LocalFileInfo

/** Hears the photo the camera took: the file it was saved to. */
fun interface CameraPhotoCallback : MNConsumer<LocalFileInfo>
