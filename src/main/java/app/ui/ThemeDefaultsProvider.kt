/*
 * Acts as a zero-argument function whose result is chosen by the integer type fixed at
 * construction. Types 9 to 15 give default design-system values for colors, elevation, radii,
 * shapes, spaces, theme state and typography, and all of them except 14 throw instead in debug
 * builds. Types 16 and 17 return Unit, 18 returns the Intercom client, and 19 reports a failed
 * Intercom registration. Types 23 to 25 build chat message data or a creation-fragment factory,
 * and every remaining type yields Unit.
 */
package app.ui

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.theme.LightColorTheme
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
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.Log

import io.intercom.android.sdk.Intercom

import app.theme.MNThemeState

// Fallback theme values, Intercom helpers and no-op callbacks, selected by type.
class ThemeDefaultsProvider(private val type: Int) : () -> Any? {
    /**
     * The result is untyped, so callers must cast it to the type that matches the case they asked
     * for.
     */
    override fun invoke(): Any? {
        return when (type) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> Unit
            9 -> {
                val compositionLocal = LocalMNColors
                // error() throws IllegalStateException, so in debug builds a missing provider
                // fails loudly, and the light theme below is built only in other builds.
                if (com.syrino.android.app.managers.Config.isDebug()) {
                    val message = "No MNColors provided! Make sure to wrap your content in a MNTheme."
                    error(message)
                }
                LightColorTheme(ThemeData())
            }
            // Elevation, radii, shapes, spaces and typography follow the same pattern: throw in
            // debug builds, otherwise return a default-constructed value.
            10 -> {
                val compositionLocal = LocalMNElevation
                if (com.syrino.android.app.managers.Config.isDebug()) {
                    val message = "No MNElevation provided! Make sure to wrap your content in a MNTheme."
                    error(message)
                }
                MNElevation()
            }
            11 -> {
                val compositionLocal = LocalMNRadii
                if (com.syrino.android.app.managers.Config.isDebug()) {
                    val message = "No MNRadii provided! Make sure to wrap your content in a MNTheme."
                    error(message)
                }
                MNRadii()
            }
            12 -> {
                val compositionLocal = LocalMNShapes
                if (com.syrino.android.app.managers.Config.isDebug()) {
                    val message = "No MNShapes provided! Make sure to wrap your content in a MNTheme."
                    error(message)
                }
                MNShapes()
            }
            13 -> {
                val defaultSpace = LocalMNSpaces
                if (com.syrino.android.app.managers.Config.isDebug()) {
                    val message = "No MNSpaces provided! Make sure to wrap your content in a MNTheme."
                    error(message)
                }
                MNSpaces()
            }
            // Unlike its neighbours, this case never throws and always returns a theme state built
            // from false and a default ThemeData.
            14 -> {
                val compositionLocal = LocalMNTheme
                MNThemeState(false, ThemeData())
            }
            15 -> {
                val compositionLocal = LocalMNTypography
                if (com.syrino.android.app.managers.Config.isDebug()) {
                    val message = "No MNTypography provided! Make sure to wrap your content in a MNTheme."
                    error(message)
                }
                MNTypography()
            }
            16 -> {
                val util = IntercomUtil
                Unit
            }
            17 -> {
                val util = IntercomUtil
                Unit
            }
            // Intercom is initialized first so that client() is called on an initialized SDK.
            18 -> {
                val util = IntercomUtil
                MBApplication.initializeIntercom()
                Intercom.client()
            }
            // Failure path: logs the fault to the server, opens the configured report-problem
            // link, then closes the loading dialog.
            19 -> {
                val util = IntercomUtil
                Log.toServer(Log.Label.UNEXPECTED_FAULT, "Failed to register user with Intercom")
                UrlUtil.handleUrl(AppConfig.getReportProblemLink())
                com.syrino.android.ui.dialogs.LoadingDialog.close()
                Unit
            }
            20 -> Unit
            21 -> Unit
            22 -> Unit
            // Types 23 and 24 both build chat message data, through the default and the empty
            // factory methods respectively.
            23 -> ChatMessageData.createDefault()
            24 -> ChatMessageData.createEmpty()
            25 -> GlobalCreationFragmentModel.Factory()
            26 -> Unit
            27 -> Unit
            // Any type outside 0 to 28 also returns Unit rather than failing.
            28 -> Unit
            else -> Unit
        }
    }
}
