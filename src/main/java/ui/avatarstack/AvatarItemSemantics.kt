/*
 * Semantics block for one stack avatar, tagging the node with the avatar's image URL and with its
 * position in the stack.
 */
package ui.avatarstack

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.ui.components.semantics.setSemanticPosition
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem

class AvatarItemSemantics(private val item: AvatarStackItem, private val position: Int) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Throws ClassCastException unless the model's image is a UrlImage.
        p1.testTag = (item.model.image as UrlImage).imageUrl
        p1.setSemanticPosition(position)
    }
}
