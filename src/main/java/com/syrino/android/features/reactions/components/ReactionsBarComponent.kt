/*
 * Draws a post's or message's reactions as wrapping pills from a ReactionsBarModel, sending taps,
 * long presses and the add button back to the model's handlers. A pill is outlined as the user's
 * own when its base emoji matches one of the model's current-user reactions.
 */
package com.syrino.android.features.reactions.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.reactions.models.ReactionsBarModel

/**
 * The reactions on a post or message, one pill each with its emoji and count (the current user's own
 * reactions outlined in the theme colour); tap or long-press a pill, and "+" to add one when the model shows it.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun ReactionsBarComponent(model: ReactionsBarModel, modifier: Modifier = Modifier) {
    // An Int here is a percent, so 50 rounds each pill into a capsule.
    val shape = RoundedCornerShape(50)
    val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
    FlowRow(modifier, horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        model.reactions.forEach { reaction ->
            val mine = model.currentUserReactions.any { it.baseEmoji == reaction.baseEmoji }
            // Shows the base emoji, a space and the count, so a count of 3 ends in " 3"; the
            // border comes before the padding, so the outline and the tap area both take in the
            // padding.
            BasicText("${reaction.baseEmoji} ${reaction.count}",
                Modifier.border(1.dp, if (mine) MNTheme.colors.headerTheme else MNTheme.colors.border, shape)
                    .combinedClickable(onLongClick = { model.onReactionLongClicked(reaction) }) { model.onReactionClicked(reaction) }
                    .padding(horizontal = MNTheme.spaces.spacing100, vertical = 4.dp), style = style)
        }
        // With no reactions and showEmptyPickerButton false, nothing is drawn, not even "+".
        if (model.showEmptyPickerButton || model.reactions.isNotEmpty()) {
            BasicText("+", Modifier.border(1.dp, MNTheme.colors.border, shape).combinedClickable(onClick = model.onAddReactionClicked)
                .padding(horizontal = MNTheme.spaces.spacing100, vertical = 4.dp), style = style)
        }
    }
}
