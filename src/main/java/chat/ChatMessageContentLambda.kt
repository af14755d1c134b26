package chat

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.LineSeparator
import com.syrino.android.features.chat.compose.MessageBody
import com.syrino.android.features.chat.compose.MessageFooter
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.reactions.components.ReactionsBarComponent

/**
 * Body of one chat message as a composable taking (Composer, changed flags). The order is fixed:
 * top inside separator, body, optional reactions bar, spacer, footer, bottom inside separator.
 */
class ChatMessageContentLambda(
    val message: ChatMessageModel,
    val scope: ChatMessageScopeImpl,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
    val interactionSource: MutableInteractionSource,
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        // If the low two bits of the flags equal 2 and the composer is skipping, all content is
        // skipped. Nothing may be emitted on that path.
        // This group must close on every path, whether or not the separator is drawn.
        val hasLineSeparator = message.hasLineSeparator
        val chatMessageScopeImpl = scope
        // Both the flag and the TOP_INSIDE position are needed. The bottom check uses
        // BOTTOM_INSIDE, so the one position value picks where the separator goes.
        if (hasLineSeparator && message.lineSeparatorPosition == ChatLineSeparatorPosition.TOP_INSIDE) {
            LineSeparator(chatMessageScopeImpl)
        }
        MessageBody(scope, onPrimaryAction, onSecondaryAction, interactionSource)
        val reactionsBarModel = message.reactionsBarModel
        // A null model leaves out both the reactions bar and its leading spacer.
        if (reactionsBarModel != null) {
            Spacer(Modifier.height(MNTheme.spaces.spacing100))
            ReactionsBarComponent(reactionsBarModel)
        }
        // This spacer is always drawn, with or without reactions, so the footer keeps its gap.
        Spacer(Modifier.height(MNTheme.spaces.spacing100))
        MessageFooter(scope)
        if (message.hasLineSeparator && message.lineSeparatorPosition == ChatLineSeparatorPosition.BOTTOM_INSIDE) {
            LineSeparator(scope)
        }
    }

    // Compiled, composable content is a function of the composer and the change flags.
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
