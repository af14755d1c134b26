/*
 * Appends even padding of the theme's spacing200 on all four sides to a caller's modifier.
 * DrawerHeaderPaddingModifier does the same under another group key and trace label.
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

object DrawerHeaderInnerPaddingModifier : (Modifier, Composer, Int) -> Modifier {

    @OptIn(InternalComposeApi::class)
    override fun invoke(receiver: Modifier, composer: Composer, changed: Int): Modifier {
        var modifier = receiver
        val intValue = ComposedModifierHelper.beginConditional(changed, modifier, "\$this\$conditional", composer, -285038732)
        if (isTraceInProgress()) {
            traceEventStart(-285038732, intValue, -1, "com.syrino.android.features.drawer.pages.Header.<anonymous>.<anonymous> (ComposableNavigationDrawer.kt:399)")
        }
        modifier = modifier.padding(composer.consume(LocalMNSpaces).spacing200)
        // The trace end runs under the same check as the trace start, so a start is never left
        // without its end while tracing.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Runs last, closing the group after the padding and tracing are done.
        composer.endReplaceGroup()
        return modifier
    }
}
