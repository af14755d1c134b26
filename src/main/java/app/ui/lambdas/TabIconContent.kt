/*
 * Draws the NANO-size avatar icon for a bottom navigation tab, choosing between a remote image and
 * a tinted drawable resource. Both paths wrap their image in the same ImageModel,
 * SingleAvatarModel and BasicSingleAvatarStyle. They differ only in the image source and in the
 * tint applied to the drawable.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun TabIconContent(tab: BottomNavigationTab) {
    // The when has no else branch, so a tab with neither an icon URL nor a drawable emits nothing.
    // A tab that has both shows the URL image.
    when {
        // The URL image is requested with a square aspect ratio and carries the tab's content
        // description.
        tab.hasIconUrl -> {
            SingleAvatarComponent(
                model = SingleAvatarModel(
                    ImageModel(
                        UrlImage(
                            url = tab.iconUrl,
                            ratio = AspectRatio.SQUARE,
                            contentDescription = tab.contentDescription
                        )
                    )
                ),
                style = BasicSingleAvatarStyle(SingleAvatarSize.NANO)
            )
        }
        tab.hasDrawableResId -> {
            // The drawable is tinted with the colour read from iconDrawableColor each time this
            // composes.
            SingleAvatarComponent(
                model = SingleAvatarModel(
                    ImageModel(
                        ImageResourceId(
                            resId = tab.iconDrawableResId,
                            colorFilter = ColorFilter.tint(tab.iconDrawableColor.get()),
                            contentDescription = tab.contentDescription
                        )
                    )
                ),
                style = BasicSingleAvatarStyle(SingleAvatarSize.NANO)
            )
        }
    }
}
