/*
 * Lays out one conversation row in Compose. The title and the last message are stacked on the
 * left, each cut to one line with an ellipsis. An unread badge sits on the right only when the
 * count is above zero. The whole padded row is the tap target, and a light-theme preview shows
 * both cases.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** A conversation in the list: its title over its last message, and its unread count when above zero; a tap opens it. */
@Composable
fun ConversationListItemComponent(title: String, lastMessage: String, unreadCount: Int, onClick: () -> Unit, modifier: Modifier = Modifier) =
    Row(modifier.fillMaxWidth().clickable(onClick = onClick).padding(MNTheme.spaces.spacing200), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1 takes all the width the badge leaves, so long text ellipsizes instead of
        // pushing the badge off the row.
        Column(Modifier.weight(1f)) {
            BasicText(title, style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.textPrimary).toTextStyle(), maxLines = 1, overflow = TextOverflow.Ellipsis)
            BasicText(lastMessage, style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle(), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // A count of 0 or below draws no badge; a count of 2 draws "2".
        if (unreadCount > 0) NumberActivityIndicator(MNString.fromString(unreadCount.toString()))
    }

@Composable
fun PreviewConversationListItemComponent() = MNTheme(darkMode = false) {
    Column {
        // Two unread, so the badge is drawn.
        ConversationListItemComponent("Design team", "See you at the meetup!", 2, {})
        // Zero unread, so no badge is drawn.
        ConversationListItemComponent("Ada Lovelace", "Thanks for the notes", 0, {})
    }
}
