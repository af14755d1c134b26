/*
 * Content of an AnimatedVisibility for one stack avatar; it renders the avatar image with the
 * stack style's shape, telling the shape whether this avatar is the last one.
 */
package ui.avatarstack

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import com.syrino.android.ui.compose.components.avatar.stack.getShape
import com.syrino.android.ui.compose.components.image.ImageComponent

class AvatarItemVisibilityContent(
    private val item: AvatarStackItem,
    private val style: AvatarStackStyle,
    private val index: Int,
    private val items: SnapshotStateList<AvatarStackItem>,
    private val borderColor: Long
) {
    @Composable
    operator fun invoke(p1: AnimatedVisibilityScope) {
        val item = item
        // Read from the snapshot list on each call, so adding or removing avatars changes which
        // one is last; e.g. index 2 with 3 items is last.
        val lastItem = index == items.size - 1
        ImageComponent(item.model, Modifier.getShape(style, lastItem, false, Color(borderColor)))
    }
}
