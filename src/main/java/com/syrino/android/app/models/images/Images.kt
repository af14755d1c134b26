package com.syrino.android.app.models.images

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.ColorFilter
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio

/** An image to show: one loaded from a URL or a drawable resource, with what it says to screen readers. */
sealed class MNImage(val contentDescription: MNString)

class UrlImage(url: String, val ratio: AspectRatio, contentDescription: MNString) : MNImage(contentDescription) {
    val imageUrl: String = url
}

class ImageResourceId(@DrawableRes val resId: Int, val colorFilter: ColorFilter?, contentDescription: MNString) :
    MNImage(contentDescription)
