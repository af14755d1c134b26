/*
 * Draws the conversation starter's prompt as body text inside a 1dp outline with 16dp rounded
 * corners, and runs the model's onStart when it is tapped.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

/** The ice-breaker an empty conversation shows: its prompt in an outlined bubble that starts the conversation when tapped. */
@Composable
fun ChatConversationStarterComponent(model: ChatConversationStarterModel, modifier: Modifier = Modifier) {
    // Order matters: the border wraps the clickable area, and the padding inside both puts space
    // between the outline and the text while keeping that space tappable.
    BasicText(model.prompt(),
        modifier.border(1.dp, MNTheme.colors.border, RoundedCornerShape(16.dp)).clickable(onClick = model.onStart).padding(MNTheme.spaces.spacing150),
        style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
}
