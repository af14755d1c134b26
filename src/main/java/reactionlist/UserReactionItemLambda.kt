/*
 * Draws one row of a lazy list: the item index picks a reaction from the dialog view model's
 * pageable model. The row shows a small avatar, then the member's name across the free width, then
 * the emoji at the end.
 */
package reactionlist

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** One row of the users' reactions dialog: the member's avatar and name, then the emoji they reacted with. */
class UserReactionItemLambda(private val dialog: UsersReactionsDialog) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The scope is unused. The index is read on each composition, so it must be a valid position
     * in usersReactionsPageableModel.items, or the lookup throws.
     */
    private val content: @Composable (LazyItemScope, Int) -> Unit = { _, index ->
        val reaction = dialog.viewModel.usersReactionsPageableModel.items[index]
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null avatar URL is passed on as an empty string, and the 12dp end padding
            // separates the avatar from the name.
            SingleAvatarComponent(
                SingleAvatarModel(ImageModel.simpleAvatarImageModel(reaction.member.avatarUrl.orEmpty())),
                BasicSingleAvatarStyle(SingleAvatarSize.SMALL),
                Modifier.padding(end = 12.dp),
            )
            // weight(1f) gives the name all the width left after the avatar and the emoji, and one
            // line with ellipsis cuts a long name short instead of pushing the emoji off the row.
            TextComponent(
                TextModel(MNString.fromString(reaction.member.fullName), MNTheme.colors.textPrimary, TextOverflow.Ellipsis, 1),
                MNTheme.typography.body,
                Modifier.weight(1f),
            )
            // The emoji keeps its natural width in heading3 style, on a single line.
            TextComponent(TextModel(MNString.fromString(reaction.emoji), MNTheme.colors.textPrimary, maxLines = 1), MNTheme.typography.heading3)
        }
    }

    // Compiled, composable item content is a composable lambda of the scope, the index, the composer and the change flags.
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, index, composer, changed)
    }
}
