/*
 * Shows a received gift as a centered column with a title built from the sender's name, the gift
 * name, the sender's note when there is one, and a close label wired to onDismiss. It draws only
 * what GiftReceivedModel holds, so GiftTransactionDialog fills the model from a transaction and
 * passes its own dismiss as the close action.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.models.GiftReceivedModel

/** Tells the member who sent them which gift, with the sender's note; [onDismiss] closes it. */
@Composable
fun GiftReceivedScreen(model: GiftReceivedModel, onDismiss: () -> Unit = {}) {
    val colors = MNTheme.colors
    Column(Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200), horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        // The sender's name is the format argument of the title string resource.
        BasicText(stringResource(R.string.gift_received_title, model.senderName), style = MNTheme.typography.heading1.copyWithColor(colors.textPrimary).toTextStyle())
        BasicText(model.giftName, style = MNTheme.typography.heading3.copyWithColor(colors.textPrimary).toTextStyle())
        // A null note adds no line, but a non-null one, even an empty one, adds its own text in
        // the secondary color.
        model.message?.let { BasicText(it, style = MNTheme.typography.body.copyWithColor(colors.textSecondary).toTextStyle()) }
        // clickable comes before padding, so the padded area also takes the tap, and with the
        // default onDismiss a tap does nothing.
        BasicText(stringResource(R.string.gift_received_close), Modifier.clickable(onClick = onDismiss).padding(MNTheme.spaces.spacing100),
            style = MNTheme.typography.heading4.copyWithColor(colors.headerTheme).toTextStyle())
    }
}
