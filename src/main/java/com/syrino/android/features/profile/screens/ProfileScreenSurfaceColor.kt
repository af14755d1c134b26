/*
 * Gives the theme's surface color as a (Composer, Int) -> Color function. The color is read from
 * LocalMNColors inside a replaceable group, with trace events around the read while a trace runs.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.LocalMNColors

object ProfileScreenSurfaceColor : (Composer, Int) -> Color {

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, number: Int): Color {
        composer.startReplaceGroup(-1056427014)
        if (isTraceInProgress()) {
            traceEventStart(-1056427014, number, -1, "com.syrino.android.features.profile.screens.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:357)")
        }
        val surface = composer.consume(LocalMNColors).surface
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Closes the group opened above before the color returns, keeping the start and end calls
        // paired.
        composer.endReplaceGroup()
        return surface
    }
}
