package com.syrino.android.app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import com.syrino.android.data.json.ThemeData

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
    val headerTheme: Color,
    val textOnHeaderTheme: Color,
    val iconOnHeaderTheme: Color,
) {
    /** The network's colour for text and icons on the surface; in dark mode a dark one (black without a brand colour) gives way to [textPrimary]. */
    val headerThemeOnSurface: Color get() = if (isDarkMode && textOnHeaderTheme == StaticColors.white) textPrimary else headerTheme
}

/** The header takes the network's primary colour; what is drawn on it is white or black, whichever reads. */
private fun headerColors(themeData: ThemeData): Triple<Color, Color, Color> {
    val header = Color(themeData.buttonColor)
    return if (header.luminance() < 0.179f) Triple(header, StaticColors.white, StaticColors.grey7)
    else Triple(header, StaticColors.black, StaticColors.grey3)
}

/** Dark text on a white surface. */
fun LightColorTheme(themeData: ThemeData): MNColors {
    val (header, textOnHeader, iconOnHeader) = headerColors(themeData)
    return MNColors(
        isDarkMode = false,
        surface = StaticColors.white,
        border = StaticColors.grey6,
        textPrimary = Color(0xFF1C1C1E),
        textSecondary = Color(0xFF636366),
        headerTheme = header,
        textOnHeaderTheme = textOnHeader,
        iconOnHeaderTheme = iconOnHeader,
    )
}

/** Light text on a near-black surface. */
fun DarkColorTheme(themeData: ThemeData): MNColors {
    val (header, textOnHeader, iconOnHeader) = headerColors(themeData)
    return MNColors(
        isDarkMode = true,
        surface = Color(0xFF1C1C1E),
        border = StaticColors.grey4,
        textPrimary = StaticColors.grey7,
        textSecondary = Color(0xFFAEAEB2),
        headerTheme = header,
        textOnHeaderTheme = textOnHeader,
        iconOnHeaderTheme = iconOnHeader,
    )
}

fun getMNColors(darkMode: Boolean, themeData: ThemeData) =
    if (darkMode) DarkColorTheme(themeData) else LightColorTheme(themeData)

/** One labelled swatch per colour. */
@Composable
private fun Swatches(colors: List<Pair<String, Color>>) = Column(Modifier.background(StaticColors.white).padding(8.dp)) {
    colors.forEach { (name, color) ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(24.dp).background(color).border(1.dp, StaticColors.grey6))
            BasicText(name, Modifier.padding(start = 8.dp))
        }
    }
}

@Composable
fun StaticColorsPreview() = with(StaticColors) {
    Swatches(listOf("black" to black, "white" to white, "grey3" to grey3, "grey4" to grey4, "grey6" to grey6, "grey7" to grey7))
}

@Composable
fun SemanticColorsPreview() = Row {
    listOf(LightColorTheme(ThemeData()), DarkColorTheme(ThemeData())).forEach {
        Swatches(listOf(
            "surface" to it.surface, "border" to it.border, "textPrimary" to it.textPrimary, "textSecondary" to it.textSecondary,
            "headerTheme" to it.headerTheme, "textOnHeaderTheme" to it.textOnHeaderTheme, "iconOnHeaderTheme" to it.iconOnHeaderTheme,
        ))
    }
}
