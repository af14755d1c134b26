/*
 * Holds the app's Compose theme values: spacing steps, text styles and typography, three empty
 * marker classes, and one static composition local per value. Each local's default comes from
 * ThemeDefaultsProvider with a fixed number, cast to the local's type. The MNTheme object reads
 * the locals, so its getters work only inside composition. The MNTheme function settles dark mode
 * and hands the rest to MNThemeContent.
 */
package com.syrino.android.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.MNThemeContent
import app.theme.MNThemeState
import app.ui.ThemeDefaultsProvider
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.ThemeData

/** Spacing steps: spacing100 is 8dp. Java reads the getters under their mangled names. */
@Immutable
class MNSpaces {
    @get:JvmName("getSpacing100_D9Ej5fM") val spacing100 = 8.dp
    val spacing150 = 12.dp
    @get:JvmName("getSpacing200_D9Ej5fM") val spacing200 = 16.dp
    @get:JvmName("getSpacing500_D9Ej5fM") val spacing500 = 40.dp
}

/** A text style of the theme; the copies change one trait and keep the rest. */
@Immutable
data class MNTextStyle(
    val fontSize: TextUnit,
    val lineHeight: TextUnit,
    val fontWeight: FontWeight,
    val color: Color = Color.Unspecified,
) {
    fun copyWithColor(color: Color) = copy(color = color)

    /**
     * Only FontWeights.Bold gives FontWeight.Bold; any other value gives Normal. So heading3,
     * which is Medium, drops to Normal when copied with a non-Bold weight.
     */
    fun copyWithWeight(weight: FontWeights) =
        copy(fontWeight = if (weight == FontWeights.Bold) FontWeight.Bold else FontWeight.Normal)

    /**
     * With the default Color.Unspecified, the resulting TextStyle names no colour and leaves it to
     * whatever style it merges with.
     */
    fun toTextStyle() = TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight, lineHeight = lineHeight)
}

@Immutable
class MNTypography {
    /**
     * heading3 and body share 16sp text on a 22sp line and differ only in weight, Medium against
     * Normal.
     */
    val heading1 = MNTextStyle(20.sp, 26.sp, FontWeight.Bold)
    val heading3 = MNTextStyle(16.sp, 22.sp, FontWeight.Medium)
    val heading4 = MNTextStyle(14.sp, 20.sp, FontWeight.Medium)
    val body = MNTextStyle(16.sp, 22.sp, FontWeight.Normal)
}

@Immutable
class MNElevation

@Immutable
class MNRadii

@Immutable
class MNShapes

/**
 * A static local's default lambda runs only when it is read with no provider above it. If
 * ThemeDefaultsProvider's value is not the local's type, the cast throws at that read.
 */
val LocalMNColors = staticCompositionLocalOf { ThemeDefaultsProvider(9)() as MNColors }
val LocalMNTheme = staticCompositionLocalOf { ThemeDefaultsProvider(14)() as MNThemeState }
val LocalMNElevation = staticCompositionLocalOf { ThemeDefaultsProvider(10)() as MNElevation }
val LocalMNRadii = staticCompositionLocalOf { ThemeDefaultsProvider(11)() as MNRadii }
val LocalMNShapes = staticCompositionLocalOf { ThemeDefaultsProvider(12)() as MNShapes }
val LocalMNSpaces = staticCompositionLocalOf { ThemeDefaultsProvider(13)() as MNSpaces }
val LocalMNTypography = staticCompositionLocalOf { ThemeDefaultsProvider(15)() as MNTypography }

/** The current theme values, read from the locals MNTheme {} provides. */
object MNTheme {
    val colors: MNColors
        @Composable @ReadOnlyComposable get() = LocalMNColors.current
    val spaces: MNSpaces
        @Composable @ReadOnlyComposable get() = LocalMNSpaces.current
    val typography: MNTypography
        @Composable @ReadOnlyComposable get() = LocalMNTypography.current
}

/**
 * Themes [content]: the palette follows [darkMode], or the system when it is null, and the network's
 * [themeData]; each other value given replaces the enclosing theme's, and a null keeps it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MNTheme(
    darkMode: Boolean? = null,
    themeData: (@Composable () -> ThemeData)? = null,
    rippleConfig: (@Composable () -> RippleConfiguration)? = null,
    layoutDirection: (@Composable () -> LayoutDirection)? = null,
    typography: (@Composable () -> MNTypography)? = null,
    elevation: (@Composable () -> MNElevation)? = null,
    shapes: (@Composable () -> MNShapes)? = null,
    spaces: (@Composable () -> MNSpaces)? = null,
    radii: (@Composable () -> MNRadii)? = null,
    content: @Composable () -> Unit,
) {
    // MNThemeContent is built from the arguments and invoked at once. darkMode is resolved first,
    // so a null on a device in dark mode passes true.
    MNThemeContent(content, themeData, darkMode ?: isSystemInDarkTheme(), rippleConfig, layoutDirection, typography, elevation, shapes, spaces, radii)()
}
