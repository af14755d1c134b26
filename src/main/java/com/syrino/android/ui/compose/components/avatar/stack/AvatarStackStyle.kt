package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import ui.avatarstack.AvatarStackBorderDrawer

/** Avatar circle [diameter] and the ring of [borderSize] around it. */
class AvatarStackSize(val diameter: Dp, val borderSize: Dp)

/** How much of an avatar's width the next one starts at: 1 side by side, below 1 overlapping. */
class AvatarStackSpacing(val multiplier: Float)

class AvatarStackStyle(val size: AvatarStackSize, val spacing: AvatarStackSpacing)

/**
 * Sizes one stacked avatar with its ring and clips it to a circle. With [showBorder] the ring is
 * painted in [borderColor]; without it, every avatar but the last has the next one's outline cut
 * out of it.
 */
fun Modifier.getShape(style: AvatarStackStyle, isLast: Boolean, showBorder: Boolean, borderColor: Color?) =
    size(style.size.diameter + style.size.borderSize * 2)
        // Offscreen, so the cut-out clears this avatar only, not what is drawn beneath it.
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent(AvatarStackBorderDrawer(style, showBorder, !isLast, borderColor))
