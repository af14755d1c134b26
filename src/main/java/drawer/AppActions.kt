/*
 * Turns an integer code into one app-level effect or object: debug log lines, new buses, a
 * main-thread coroutine scope, a configured image loader, a composer bar, a Google sign-in client,
 * a visibility check, a conversations refresh or a back press. The branches run again on every
 * call, so constructor branches build a new instance each time.
 */
package drawer

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.presenters.utils.OsUtil

import kotlinx.coroutines.MainScope

import timber.log.Timber

/** App-wide callbacks and factories; [action] selects which one [invoke] runs. */
class AppActions(val action: Int) : () -> Any {
    /**
     * The result type depends on the code. Unknown codes, logging codes and side-effect codes all
     * yield Unit, so callers must cast the result to the type their own code produces.
     */
    override fun invoke(): Any = when (action) {
        3 -> Timber.d("SIGN_IN")
        4 -> Timber.d("SEARCH")
        5 -> Timber.d("SIGN_IN")
        6 -> Timber.d("SEARCH")
        7 -> Timber.d("CREATE")
        8 -> Timber.d("SIGN_IN")
        9 -> Timber.d("SEARCH")
        10 -> Timber.d("CREATE")
        12 -> NavigationBus()
        13 -> EventBus()
        14 -> MainScope()
        15 -> {
            val builder = ImageLoader.Builder(MBApplication.context)
                .allowHardware(!AppConfig.enableBugReporter())
            val registry = ComponentRegistry.Builder()
            // Animated images use the platform decoder from Android P on
            if (OsUtil.isAndroidPOrAbove()) {
                registry.add(ImageDecoderDecoder.Factory())
            } else {
                registry.add(GifDecoder.Factory())
            }
            registry.add(SvgDecoder.Factory())
            // The SVG decoder is registered on every OS version, after the animated-image decoder.
            builder.components(registry.build()).build()
        }
        // True only when the app is in the foreground and the navigator has a current fragment.
        16 -> MBApplication.isForeground && FragmentNavigator.hasCurrentFragment()
        17 -> {
            // Each refresh code passes a different callback code. Unit is returned explicitly so
            // that the branch does not expose the result of refresh.
            Conversations.refresh(ConversationRefreshCallback(7))
            Unit
        }
        18 -> {
            Conversations.refresh(ConversationRefreshCallback(10))
            Unit
        }
        19 -> {
            Conversations.refresh(ConversationRefreshCallback(9))
            Unit
        }
        20 -> {
            Conversations.refresh(ConversationRefreshCallback(8))
            Unit
        }
        22 -> ComposerBarComponent(ComposerBarModel())
        25 -> MBApplication.context.resolveString(2131886541)
        26 -> {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(ExternalGoogleSignInHandler.serverClientId.value as String)
                .requestEmail()
                .build()
            GoogleSignIn.getClient(MBApplication.context, options)
        }
        27 -> {
            // Codes 27 and 28 both run the same back-press handling.
            FragmentNavigator.handleBackPressed()
            Unit
        }
        28 -> {
            FragmentNavigator.handleBackPressed()
            Unit
        }
        else -> Unit
    }
}
