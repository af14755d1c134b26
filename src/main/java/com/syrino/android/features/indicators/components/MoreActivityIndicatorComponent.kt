/*
 * Draws a tappable pill-shaped label that runs the caller's action and holds no state.
 */
package com.syrino.android.features.indicators.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/** A pill telling there is newer activity above; a tap runs [onClick] (which shows it). */
@Composable
fun MoreActivityPill(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = MNTheme.colors
    // RoundedCornerShape(50) rounds the corners by 50 percent, giving fully round ends. Background
    // and clickable come before padding, so the colored and tappable area includes the padding,
    // and the vertical padding is half of spacing100.
    BasicText(stringResource(R.string.more_activity_pill),
        modifier.background(colors.headerTheme, RoundedCornerShape(50)).clickable(onClick = onClick)
            .padding(horizontal = MNTheme.spaces.spacing150, vertical = MNTheme.spaces.spacing100 / 2),
        style = MNTheme.typography.heading4.copyWithColor(colors.textOnHeaderTheme).toTextStyle())
}
