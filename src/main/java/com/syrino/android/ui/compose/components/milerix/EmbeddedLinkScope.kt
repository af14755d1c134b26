/*
 * Defines the pieces of an embedded link card as extensions on a single object, so they can only
 * be called with EmbeddedLinkScope as receiver, as the plan content does with
 * EmbeddedLinkScope.Title.
 */
package com.syrino.android.ui.compose.components.milerix

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.app.theme.MNTheme

/** The slots of an embedded link card; its parts are drawn only inside it. */
object EmbeddedLinkScope

/** The linked item's picture, cropped square with rounded corners; nothing without a url. */
@Composable
fun EmbeddedLinkScope.Thumbnail(url: String?) {
    // A null url emits nothing, so the row holds no empty 64 dp slot.
    if (url != null) {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Title and Subtitle share their layout: each is at most two lines and ellipsized. They differ
 * only in typography and colour, heading4 in the primary text colour against body in the
 * secondary.
 */
@Composable
fun EmbeddedLinkScope.Title(text: String) = BasicText(
    text = text,
    style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.textPrimary).toTextStyle(),
    overflow = TextOverflow.Ellipsis,
    maxLines = 2,
)

@Composable
fun EmbeddedLinkScope.Subtitle(text: String) = BasicText(
    text = text,
    style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle(),
    overflow = TextOverflow.Ellipsis,
    maxLines = 2,
)
