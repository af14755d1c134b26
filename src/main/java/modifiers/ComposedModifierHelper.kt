package modifiers

import androidx.annotation.StyleRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.LocalMNSpaces
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.text.TextModel

/** Shared steps of the composable lambdas that are written against an explicit Composer. */
object ComposedModifierHelper {

    /** Opens the replace group [key] of a conditional modifier lambda on [receiver]; answers the changed flags. */
    @JvmStatic
    fun beginConditional(changed: Number, receiver: Modifier?, receiverName: String, composer: Composer, key: Int): Int {
        checkNotNull(receiver) { "Parameter specified as non-null is null: $receiverName" }
        composer.startReplaceGroup(key)
        return changed.toInt()
    }

    /** The theme's spacing100 between items, for either axis. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun themedSpacing(theme: MNTheme, composer: Composer, changed: Int, arrangement: Arrangement): Arrangement.HorizontalOrVertical =
        arrangement.spacedBy(composer.consume(LocalMNSpaces).spacing100)

    /** A text model in the typography style [styleRes]. */
    @JvmStatic
    fun createTextModel(@StyleRes styleRes: Int): TextModel = TextModel().setStyleResourceId(styleRes)
}
