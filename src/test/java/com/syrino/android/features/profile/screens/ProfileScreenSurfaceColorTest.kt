/*
 * Checks the profile surface colour against the theme's palette in light and dark mode, and checks
 * text contrast on it. A single composition reads the dark flag from Compose state, so each change
 * of the flag recomposes it with the other palette and copies ProfileScreenSurfaceColor out into a
 * local. The loop then compares that value with getMNColors for the same mode. It also checks
 * foreground and background pairs against a 4.5 contrast ratio, both for the default theme and for
 * one with a network colour.
 */
package com.syrino.android.features.profile.screens

import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.getMNColors
import com.syrino.android.data.json.ThemeData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class ProfileScreenSurfaceColorTest {
    @get:Rule val rule = createComposeRule()

    @After fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** In both palettes the profile surface is the theme's, and text stays readable (contrast 4.5). */
    @Test
    fun surfaceFollowsPaletteAndKeepsTextReadable() {
        // Held in mutableStateOf so that assigning it recomposes the MNTheme content.
        var dark by mutableStateOf(false)
        // Overwritten on each composition; it stays Unspecified only if nothing has composed yet.
        var surface = Color.Unspecified
        rule.setContent {
            MNTheme(darkMode = dark) {
                surface = ProfileScreenSurfaceColor(currentComposer, 0)
                BasicText("Profile", Modifier.background(surface), style = TextStyle(color = MNTheme.colors.textPrimary))
            }
        }
        for (d in listOf(false, true)) {
            dark = d
            // The node query waits for Compose to be idle, so the recomposition for the new mode
            // is done before surface is read.
            rule.onNodeWithText("Profile").assertIsDisplayed()
            assertEquals(getMNColors(d, ThemeData()).surface, surface)
            // Text stays readable on the surface, and on the header whether the network's colour is dark or light.
            for (theme in listOf(ThemeData(), ThemeData("#FFD54F"))) {
                val c = getMNColors(d, theme)
                for ((fg, bg) in listOf(c.textPrimary to c.surface, c.textSecondary to c.surface, c.textOnHeaderTheme to c.headerTheme)) {
                    // Sorting puts the lighter colour first; for example, white (1.0) on black
                    // (0.0) gives (1.05)/(0.05) = 21, well above 4.5.
                    val (hi, lo) = listOf(fg.luminance(), bg.luminance()).sortedDescending()
                    assertTrue("contrast, dark=$d", (hi + 0.05f) / (lo + 0.05f) >= 4.5f)
                }
            }
        }
    }
}
