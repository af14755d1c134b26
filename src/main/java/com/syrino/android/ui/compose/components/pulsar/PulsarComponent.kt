/*
 * Draws three expanding, fading circles on a Canvas behind arbitrary content, all driven by one
 * looping 0-to-1 progress value. The preview wraps a play icon in a 120 dp pulsar.
 */
package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.icon.IconComponent

/** Rings of [color] that grow out of the middle and fade, over and over, behind [content] (a live broadcast's avatar ...). */
@Composable
fun PulsarComponent(color: Color, modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    val progress by rememberInfiniteTransition("pulsar").animateFloat(0f, 1f, infiniteRepeatable(tween(1500, easing = LinearEasing), RepeatMode.Restart), "progress")
    Box(modifier, contentAlignment = Alignment.Center) {
        // matchParentSize lets the canvas take the Box's size without setting it, so the size
        // comes from the modifier or the content. The content is drawn afterwards, on top.
        Canvas(Modifier.matchParentSize()) {
            for (ring in 0 until 3) {
                // Each ring runs a third of a cycle ahead of the previous one, so at progress 0.5
                // the rings sit at 0.5, 0.83 and 0.17.
                val p = (progress + ring / 3f) % 1f
                // Radius grows to half the smaller side as alpha falls to zero. In a 120 dp box, a
                // ring at p 0.5 has a 30 dp radius at half opacity.
                drawCircle(color.copy(alpha = 1f - p), radius = size.minDimension / 2 * p)
            }
        }
        content()
    }
}

@Composable
fun PulsarPreview() = MNTheme(darkMode = false) {
    PulsarComponent(MNTheme.colors.headerTheme, Modifier.size(120.dp)) { IconComponent(IconModel(R.drawable.ic_play_filled, MNTheme.colors.textPrimary, MNString.fromString("Play"))) }
}
