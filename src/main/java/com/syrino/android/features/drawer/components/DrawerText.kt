package com.syrino.android.features.drawer.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** Start inset of the drawer's rows. */
val DRAWER_CONTENT_START_PADDING = 16.dp

/** A line of drawer text in the drawer's body style. */
@Composable
fun DrawerText(text: MNString, modifier: Modifier = Modifier) {
    Text(text = text(), modifier = modifier, style = MNTheme.typography.body.toTextStyle(), color = MNTheme.colors.textPrimary)
}
