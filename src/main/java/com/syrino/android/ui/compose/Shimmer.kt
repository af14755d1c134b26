/*
 * Builds a diagonal linear-gradient brush for loading placeholders whose end point animates
 * forever, so a band sweeps across; with shimmering off it returns a fully transparent brush.
 */
package com.syrino.android.ui.compose

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors

@Composable
fun shimmerBrush(isShimmering: Boolean = true): Brush {
    val brush: Brush

    // The centre colour differs from two matching edge colours (grey3/grey4/grey3 in dark mode,
    // grey6/grey7/grey6 otherwise), so the band looks the same on both sides.
    if (isShimmering) {
        val shimmerColors = mutableListOf<Color>()
        if (MNTheme.colors.isDarkMode) {
            shimmerColors.add(StaticColors.grey3)
            shimmerColors.add(StaticColors.grey4)
            shimmerColors.add(StaticColors.grey3)
        } else {
            shimmerColors.add(StaticColors.grey6)
            shimmerColors.add(StaticColors.grey7)
            shimmerColors.add(StaticColors.grey6)
        }

        // The transition is composed only while isShimmering is true, so toggling the flag adds it
        // to or removes it from composition.
        val transition = rememberInfiniteTransition(label = "Shimmer transition")
        // Goes from 0 to 1000 over 1500 ms, then restarts. At the end of a cycle the gradient
        // spans (0,0) to (1000,1000) px, then it snaps back to zero length.
        val translateAnimation by transition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(
                animation = tween(1500),
                repeatMode = RepeatMode.Restart
            ),
            label = "Shimmer Effect"
        )
        brush = Brush.linearGradient(
            colors = shimmerColors,
            start = Offset.Zero,
            end = Offset(translateAnimation, translateAnimation)
        )
    } else {
        // Both stops are transparent and start equals end, so nothing visible is drawn.
        brush = Brush.linearGradient(
            colors = listOf(Color.Transparent, Color.Transparent),
            start = Offset.Zero,
            end = Offset.Zero
        )
    }

    return brush
}
