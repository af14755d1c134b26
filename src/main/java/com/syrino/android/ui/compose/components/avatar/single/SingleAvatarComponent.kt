/*
 * Draws a round avatar: the style's SingleAvatarSize diameter sizes the given modifier, the result
 * is clipped to a circle, and ImageComponent crops the model's image to fill it.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

class SingleAvatarModel(val imageModel: ImageModel)

class BasicSingleAvatarStyle(val size: SingleAvatarSize)

/** The model's image as a circle of the style's diameter. */
@Composable
fun SingleAvatarComponent(model: SingleAvatarModel, style: BasicSingleAvatarStyle, modifier: Modifier = Modifier) =
    ImageComponent(model.imageModel, modifier.size(style.size.diameter).clip(CircleShape))
