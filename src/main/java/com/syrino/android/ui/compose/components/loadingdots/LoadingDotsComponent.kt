/*
 * Animates a row of dots in which one dot at a time is fully opaque and the rest sit at 30%,
 * moving from the first dot to the last and then restarting.
 */
package com.syrino.android.ui.compose.components.loadingdots

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.syrino.android.app.theme.MNTheme

/** Dots that light up one after another while something loads (someone typing, a reply on its way). */
@Composable
fun LoadingDotsComponent(model: LoadingDotsModel, modifier: Modifier = Modifier) {
    // Phase runs linearly from 0 to dotCount over 300 ms per dot. For 3 dots the cycle lasts 900
    // ms, and phase 1.5 at 450 ms lights dot 1.
    val phase by rememberInfiniteTransition("dots").animateFloat(0f, model.dotCount.toFloat(),
        infiniteRepeatable(tween(300 * model.dotCount, easing = LinearEasing), RepeatMode.Restart), "phase")
    // The gap between dots is half a dot's size, so 4 dp for the default 8 dp.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(model.dotSize / 2)) {
        repeat(model.dotCount) {
            Box(Modifier.size(model.dotSize).alpha(if (it == phase.toInt()) 1f else 0.3f).background(MNTheme.colors.textSecondary, CircleShape))
        }
    }
}
