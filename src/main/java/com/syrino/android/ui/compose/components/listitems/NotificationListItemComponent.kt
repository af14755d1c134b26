/*
 * Draws one notification row from its model, using the read flag to pick both the background tint
 * and the text weight.
 */
package com.syrino.android.ui.compose.components.listitems

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights

/** A notification in the list: unread ones in bold on a tinted ground; a tap opens it. */
@Composable
fun NotificationListItemComponent(modifier: Modifier = Modifier, model: NotificationListItemModel) {
    val colors = MNTheme.colors
    val body = MNTheme.typography.body.copyWithColor(colors.textPrimary)
    // Background comes before clickable and padding, so the tint and the tap area both cover the
    // padded space. Unread rows get the header colour at 8% alpha.
    Column(modifier.fillMaxWidth().background(if (model.isRead) colors.surface else colors.headerTheme.copy(alpha = 0.08f))
        .clickable(onClick = model.onClick).padding(MNTheme.spaces.spacing200)) {
        // The model's text is resolved here at composition, and only unread rows switch the body
        // style to bold.
        BasicText(model.text(), style = (if (model.isRead) body else body.copyWithWeight(FontWeights.Bold)).toTextStyle())
        BasicText(model.time, style = MNTheme.typography.body.copyWithColor(colors.textSecondary).toTextStyle())
    }
}
