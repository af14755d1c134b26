/*
 * Lays out a profile section as a column with a heading-styled text on top and the caller's
 * content below it.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** A profile section: its heading [text], then [content] [spacing] below it. */
@JvmName("HeaderText_942rkJo")
@Composable
fun HeaderText(text: MNString, modifier: Modifier = Modifier, spacing: Dp = MNTheme.spaces.spacing100, content: @Composable () -> Unit) {
    // Spacing applies between every direct child, so any composables that content emits at its top
    // level are spaced apart as well.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(spacing)) {
        // The heading string comes from invoking [text] during composition and is styled as
        // heading3 in the primary text colour.
        BasicText(text(), style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
        content()
    }
}
