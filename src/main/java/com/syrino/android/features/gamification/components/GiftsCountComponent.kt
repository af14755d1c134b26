/*
 * Shows a gift count as plural-aware text inside a rounded pill with the theme's border colour and
 * padding, plus a light-theme preview showing twelve gifts.
 */
package com.syrino.android.features.gamification.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/** How many gifts the member has received, in a pill. */
@Composable
fun GiftsCountComponent(count: Int, modifier: Modifier = Modifier) {
    // The count goes in twice: once to choose the plural form, once as the format argument.
    // RoundedCornerShape(50) is a percentage, which rounds the ends fully.
    BasicText(pluralStringResource(R.plurals.gifts_count, count, count),
        modifier.background(MNTheme.colors.border, RoundedCornerShape(50)).padding(horizontal = MNTheme.spaces.spacing150, vertical = MNTheme.spaces.spacing100),
        style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
}

@Composable
fun PreviewGiftsCountComponent() = MNTheme(darkMode = false) { GiftsCountComponent(12) }
