package app.theme

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import com.syrino.android.app.theme.LocalMNColors
import com.syrino.android.app.theme.LocalMNElevation
import com.syrino.android.app.theme.LocalMNRadii
import com.syrino.android.app.theme.LocalMNShapes
import com.syrino.android.app.theme.LocalMNSpaces
import com.syrino.android.app.theme.LocalMNTheme
import com.syrino.android.app.theme.LocalMNTypography
import com.syrino.android.app.theme.MNElevation
import com.syrino.android.app.theme.MNRadii
import com.syrino.android.app.theme.MNShapes
import com.syrino.android.app.theme.MNSpaces
import com.syrino.android.app.theme.MNTypography
import com.syrino.android.app.theme.getMNColors
import com.syrino.android.data.json.ThemeData

/**
 * A utility class for providing theme values for various CompositionLocals.
 *
 * @property content The content to be themed.
 * @property themeData A function that returns the theme data for the app. If null, the current theme data is used.
 * @property darkMode Whether dark mode is enabled for the app. If null, the current dark mode setting is used.
 * @property rippleConfig A function that returns the ripple configuration for the app. If null, the current ripple
 * configuration is used.
 * @property layoutDirection A function that returns the layout direction for the app. If null, the current layout
 * direction is used.
 * @property typography A function that returns the typography settings for the app. If null, the current typography
 * settings are used.
 * @property elevation A function that returns the elevation settings for the app. If null, the current elevation
 * settings are used.
 * @property shapes A function that returns the shape settings for the app. If null, the current shape settings are
 * used.
 * @property spaces A function that returns the space settings for the app. If null, the current space settings are
 * used.
 * @property radii A function that returns the radii settings for the app. If null, the current radii settings are
 * used.
 */
@OptIn(ExperimentalMaterialApi::class)
class MNThemeContent(
    private val content: @Composable () -> Unit,
    private val themeData: (@Composable () -> ThemeData)?,
    private val darkMode: Boolean?,
    private val rippleConfig: (@Composable () -> RippleConfiguration)?,
    private val layoutDirection: (@Composable () -> LayoutDirection)?,
    private val typography: (@Composable () -> MNTypography)?,
    private val elevation: (@Composable () -> MNElevation)?,
    private val shapes: (@Composable () -> MNShapes)?,
    private val spaces: (@Composable () -> MNSpaces)?,
    private val radii: (@Composable () -> MNRadii)?
) {

    /**
     * Provides the content with the specified theme values.
     */
    @Composable
    operator fun invoke() {
        // Only overrides that are non-null end up in this list. With an empty list, the content
        // keeps every value it inherits from the enclosing composition.
        val providedValues =
            mutableListOf<ProvidedValue<*>>().apply {

                themeData?.let {
                    // Grabbing theme before trying to alter custom colors
                    val currentMNTheme = LocalMNTheme.current
                    // This keeps the darkMode already held by LocalMNTheme. The darkMode parameter
                    // affects only LocalMNColors, so passing themeData together with darkMode
                    // leaves LocalMNTheme's darkMode unchanged.
                    add(LocalMNTheme provides MNThemeState(currentMNTheme.darkMode, themeData()))
                }

                // Updating theme data so that we have a list of colors updated according to what's passed in
                if (themeData != null || darkMode != null || rippleConfig != null) {
                    // Colors and ripple are provided again whenever any of the three is set. For
                    // example, passing only rippleConfig still provides LocalMNColors, rebuilt
                    // from the current dark-mode flag and theme data.
                    val newIsLight = darkMode ?: LocalMNColors.current.isDarkMode
                    // LocalMNTheme.current is read in the caller's composition here. Values added
                    // to this list take effect only inside CompositionLocalProvider, so this sees
                    // the enclosing theme, not the one added above.
                    val newThemeData = themeData?.invoke() ?: LocalMNTheme.current.themeData
                    val newRipple = rippleConfig?.invoke() ?: LocalRippleConfiguration.current
                    add(LocalMNColors provides getMNColors(newIsLight, newThemeData))
                    add(LocalRippleConfiguration provides newRipple)
                }

                // Each override lambda runs here, outside the provider, so it reads the enclosing
                // locals rather than the values being provided.
                layoutDirection?.let { add(LocalLayoutDirection provides it()) }
                typography?.let { add(LocalMNTypography provides it()) }
                elevation?.let { add(LocalMNElevation provides it()) }
                shapes?.let { add(LocalMNShapes provides it()) }
                spaces?.let { add(LocalMNSpaces provides it()) }
                radii?.let { add(LocalMNRadii provides it()) }
            }

        // If the same local appeared twice in the array, the later entry would apply. Each local
        // is added at most once above.
        CompositionLocalProvider(
            *providedValues.toTypedArray(),
            content = content
        )
    }

}
