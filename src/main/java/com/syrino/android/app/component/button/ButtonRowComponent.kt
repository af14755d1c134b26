/*
 * Wraps a Compose Row so the whole row acts as one tap target, at least 48 dp tall, padded 8 dp
 * above and below, with its children centred vertically.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A row of content that acts as one button. */
@Composable
fun ButtonRowComponent(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // clickable comes first in the chain, so the tap area takes in the padding and the 48 dp
    // minimum; that minimum counts the padding too.
    Row(
        modifier = modifier.clickable(onClick = onClick).heightIn(min = 48.dp).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
