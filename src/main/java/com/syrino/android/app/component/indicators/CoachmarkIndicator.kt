/*
 * Draws a 10 dp filled circle in a fixed colour; callers place it through the modifier.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A dot that points the user at something new. */
@Composable
fun CoachmarkIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its constraints apply before the 10 dp size.
    Box(modifier.size(10.dp).background(Color(0xFF3D5AFE), CircleShape))
}
