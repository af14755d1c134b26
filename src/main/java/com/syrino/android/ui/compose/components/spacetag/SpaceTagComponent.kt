/*
 * Shows a space's name as a single-line, ellipsized pill. Its text size and inner padding come
 * from a SpaceTagStyle, while its colours come from the theme.
 */
package com.syrino.android.ui.compose.components.spacetag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.theme.MNTheme

/** The space a piece of content belongs to, shown by its name. */
data class SpaceTagModel(val name: String)

/**
 * Open so that each size variant is a subclass fixing the three values, as SpaceTagStyleSmall does
 * with 12 sp text and 6 by 2 dp padding.
 */
open class SpaceTagStyle(val fontSize: TextUnit, val horizontalPadding: Dp, val verticalPadding: Dp)

class SpaceTagStyleSmall : SpaceTagStyle(12.sp, 6.dp, 2.dp)

/** The space's name on one line in a rounded tag. */
@Composable
fun SpaceTagComponent(model: SpaceTagModel, style: SpaceTagStyle) {
    /**
     * RoundedCornerShape(50) rounds by 50 percent of the shorter side, which gives fully round
     * ends at any length.
     */
    BasicText(
        text = model.name,
        modifier = Modifier
            .background(MNTheme.colors.border, RoundedCornerShape(50))
            .padding(style.horizontalPadding, style.verticalPadding),
        style = TextStyle(color = MNTheme.colors.textPrimary, fontSize = style.fontSize),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
