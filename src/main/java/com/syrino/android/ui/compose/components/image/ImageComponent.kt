package com.syrino.android.ui.compose.components.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.MNImage
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio

class ImageModel(val image: MNImage) {
    companion object {
        /** A square avatar picture from [url], with no description of its own. */
        fun simpleAvatarImageModel(url: String) = ImageModel(UrlImage(url, AspectRatio.SQUARE, MNString.EMPTY))
    }
}

/** The model's image filling [modifier]'s bounds: a URL loaded by Coil, or a drawable with its colour filter. */
@Composable
fun ImageComponent(model: ImageModel, modifier: Modifier = Modifier) = when (val image = model.image) {
    is UrlImage -> AsyncImage(
        model = image.imageUrl,
        contentDescription = image.contentDescription(),
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
    is ImageResourceId -> Image(
        painter = painterResource(image.resId),
        contentDescription = image.contentDescription(),
        modifier = modifier,
        contentScale = ContentScale.Crop,
        colorFilter = image.colorFilter,
    )
}
