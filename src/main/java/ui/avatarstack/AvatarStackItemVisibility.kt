/*
 * Shows one avatar of a stack row that fades in when it first appears. A transition state that
 * starts hidden and targets visible drives AnimatedVisibility, which draws content built from the
 * inputs.
 */
package ui.avatarstack

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle

/** One avatar of a stack row: it fades in when it joins the row, tagged with its image and position. */
@Composable
fun AvatarStackItemVisibility(
    item: AvatarStackItem,
    index: Int,
    items: SnapshotStateList<AvatarStackItem>,
    style: AvatarStackStyle,
    borderColor: Long,
) {
    // Remembered at false, then given a target of true on every composition. The first frame
    // therefore animates from hidden to shown, and later recompositions keep the same state
    // without fading again.
    val state = remember { MutableTransitionState(false) }.apply { targetState = true }
    // Rebuilt only when one of the five keys changes, so recompositions reuse the same content.
    val content = remember(item, style, index, items, borderColor) { AvatarItemVisibilityContent(item, style, index, items, borderColor) }
    AnimatedVisibility(
        visibleState = state,
        modifier = Modifier.semantics(properties = AvatarItemSemantics(item, index)),
        enter = fadeIn(),
        exit = fadeOut(),
    ) { content(this) }
}
