package com.syrino.android.features.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel

/** What a chat message's parts draw from: the message. */
class ChatMessageScopeImpl(override val message: ChatMessageModel) : ChatMessageScope

/** The thin line between messages. */
@Composable
fun LineSeparator(scope: ChatMessageScopeImpl, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(1.dp).background(MNTheme.colors.border))
}

/** The message text; a tap runs [onPrimaryAction], a long press [onSecondaryAction]. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageBody(scope: ChatMessageScopeImpl, onPrimaryAction: () -> Unit, onSecondaryAction: () -> Unit, interactionSource: MutableInteractionSource) {
    BasicText(scope.message.text,
        Modifier.fillMaxWidth().combinedClickable(interactionSource, null, onLongClick = onSecondaryAction, onClick = onPrimaryAction),
        style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
}

/** When the message was sent. */
@Composable
fun MessageFooter(scope: ChatMessageScopeImpl) {
    BasicText(scope.message.sentAt, style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
}

interface ChatMessageScope {
    val message: ChatMessageModel
}

/** A message on its own, without actions: its text over when it was sent. */
@Composable
fun ChatMessageContent(scope: ChatMessageScope, modifier: Modifier = Modifier) = Column(modifier) {
    val impl = scope as? ChatMessageScopeImpl ?: ChatMessageScopeImpl(scope.message)
    MessageBody(impl, {}, {}, remember { MutableInteractionSource() })
    MessageFooter(impl)
}

/** Shared by the messages drawn without their own press feedback. */
@JvmField
val interactionSource = MutableInteractionSource()

/** An emoji-only message, drawn large; a long press runs [onLongPress]. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EmojiMessageContent(message: ChatMessageTypeModel.EmojiMessage, onLongPress: () -> Unit) =
    BasicText(message.emoji, Modifier.combinedClickable(interactionSource, null, onLongClick = onLongPress) {}, style = TextStyle(fontSize = 40.sp))
