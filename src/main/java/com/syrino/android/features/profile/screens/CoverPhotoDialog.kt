package com.syrino.android.features.profile.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialog

/** The cover photos (raw resources) a member may pick from, listed on first use. */
@Suppress("UNCHECKED_CAST")
@JvmField
val coverPhotoIds: Lazy<List<Int>> = lazy(ProfileEditNavigationAction(23) as () -> List<Int>)

/** The dialog of the [coverPhotoIds], four a row; a tap hands that photo's raw id to [onPicked] and closes it. */
fun buildCoverPhotoDialog(onPicked: (Int) -> Unit) = SmallDialog().apply {
    title = MNString.fromStringRes(R.string.cover_photo_dialog_title)
    body = {
        coverPhotoIds.value.chunked(4).forEach { row ->
            Row {
                row.forEach { id ->
                    Image(painterResource(id), null, Modifier.weight(1f).aspectRatio(16f / 9).padding(2.dp).clickable { onPicked(id); dialog.dismiss() },
                        contentScale = ContentScale.Crop)
                }
            }
        }
    }
}

/** Opens [buildCoverPhotoDialog] over the main screen. */
fun showCoverPhotoDialog(onPicked: (Int) -> Unit) {
    buildCoverPhotoDialog(onPicked).show()
}
