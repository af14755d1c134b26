package com.syrino.android.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing steps: spacing100 is 8dp. Java reads the getters under their mangled names. */
@Immutable
class MNSpaces {
    @get:JvmName("getSpacing100_D9Ej5fM") val spacing100 = 8.dp
    val spacing150 = 12.dp
    @get:JvmName("getSpacing200_D9Ej5fM") val spacing200 = 16.dp
    @get:JvmName("getSpacing500_D9Ej5fM") val spacing500 = 40.dp
}

@Immutable
class MNTypography {
    val heading1 = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold)
    val heading3 = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
    val heading4 = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val body = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
}

@Immutable
class MNElevation

@Immutable
class MNRadii

@Immutable
class MNShapes

fun TextStyle.copyWithColor(color: Color) = copy(color = color)

val LocalMNColors = staticCompositionLocalOf { LightColorTheme() }
val LocalMNElevation = staticCompositionLocalOf { MNElevation() }
val LocalMNRadii = staticCompositionLocalOf { MNRadii() }
val LocalMNShapes = staticCompositionLocalOf { MNShapes() }
val LocalMNSpaces = staticCompositionLocalOf { MNSpaces() }
val LocalMNTypography = staticCompositionLocalOf { MNTypography() }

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
 * Themes [content]: the palette follows [darkMode], or the system when it is null; each other value
 * given replaces the default, and a null keeps it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MNTheme(
    darkMode: Boolean? = null,
    rippleConfig: (@Composable () -> RippleConfiguration)? = null,
    layoutDirection: (@Composable () -> LayoutDirection)? = null,
    typography: (@Composable () -> MNTypography)? = null,
    elevation: (@Composable () -> MNElevation)? = null,
    shapes: (@Composable () -> MNShapes)? = null,
    spaces: (@Composable () -> MNSpaces)? = null,
    radii: (@Composable () -> MNRadii)? = null,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalMNColors provides getMNColors(darkMode ?: isSystemInDarkTheme()),
        LocalRippleConfiguration provides (rippleConfig?.invoke() ?: LocalRippleConfiguration.current),
        LocalLayoutDirection provides (layoutDirection?.invoke() ?: LocalLayoutDirection.current),
        LocalMNTypography provides (typography?.invoke() ?: MNTypography()),
        LocalMNElevation provides (elevation?.invoke() ?: MNElevation()),
        LocalMNShapes provides (shapes?.invoke() ?: MNShapes()),
        LocalMNSpaces provides (spaces?.invoke() ?: MNSpaces()),
        LocalMNRadii provides (radii?.invoke() ?: MNRadii()),
        content = content,
    )
}
