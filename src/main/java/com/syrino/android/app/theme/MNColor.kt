package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Fixed greys and black/white, the same in both palettes; grey1 is darkest, grey7 lightest. */
object StaticColors {
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)
    val grey3 = Color(0xFF3A3A3C)
    val grey4 = Color(0xFF545458)
    val grey6 = Color(0xFFD1D1D6)
    val grey7 = Color(0xFFF2F2F7)
}

/** The semantic colours of one palette. Java reads surface and border under their mangled names. */
@Immutable
class MNColors(
    val isDarkMode: Boolean,
    @get:JvmName("getSurface_0d7_KjU") val surface: Color,
    @get:JvmName("getBorder_0d7_KjU") val border: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textOnHeaderTheme: Color,
    val iconOnHeaderTheme: Color,
)

/** Dark text on a white surface. The header shares the surface, so its text and icons are dark too. */
fun LightColorTheme() = MNColors(
    isDarkMode = false,
    surface = StaticColors.white,
    border = StaticColors.grey6,
    textPrimary = Color(0xFF1C1C1E),
    textSecondary = Color(0xFF636366),
    textOnHeaderTheme = Color(0xFF1C1C1E),
    iconOnHeaderTheme = Color(0xFF3A3A3C),
)

/** Light text on a near-black surface. */
fun DarkColorTheme() = MNColors(
    isDarkMode = true,
    surface = Color(0xFF1C1C1E),
    border = StaticColors.grey4,
    textPrimary = StaticColors.grey7,
    textSecondary = Color(0xFFAEAEB2),
    textOnHeaderTheme = StaticColors.grey7,
    iconOnHeaderTheme = StaticColors.grey6,
)

fun getMNColors(darkMode: Boolean) = if (darkMode) DarkColorTheme() else LightColorTheme()
