/*
 * Appends even spacing200 padding from LocalMNSpaces on every side to a caller's modifier, taking
 * the modifier, the composer and the change flags.
 */
package drawer

import modifiers.ComposedModifierHelper
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.LocalMNSpaces

object DrawerHeaderPaddingModifier : (Modifier, Composer, Int) -> Modifier {

    @OptIn(InternalComposeApi::class)
    override fun invoke(receiver: Modifier, composer: Composer, changed: Int): Modifier {
        var modifier = receiver
        // beginConditional comes first and endReplaceGroup last, so any code added between them
        // stays inside that one group.
        val intValue = ComposedModifierHelper.beginConditional(changed, modifier, "\$this\$conditional", composer, 1455080656)
        if (isTraceInProgress()) {
            traceEventStart(1455080656, intValue, -1, "com.syrino.android.features.drawer.pages.Header.<anonymous>.<anonymous> (ComposableNavigationDrawer.kt:337)")
        }
        // A single Dp value pads the start, top, end and bottom alike.
        modifier = modifier.padding(composer.consume(LocalMNSpaces).spacing200)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return modifier
    }
}
