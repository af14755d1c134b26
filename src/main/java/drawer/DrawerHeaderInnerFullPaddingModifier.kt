/*
 * Appends the same uneven padding as DrawerHeaderFullPaddingModifier, read from LocalMNSpaces, to
 * a caller's modifier; only the group key and the trace label differ. The steps run in a fixed
 * order: beginConditional, the optional trace start, the padding, the trace end, then
 * endReplaceGroup.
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

object DrawerHeaderInnerFullPaddingModifier : (Modifier, Composer, Int) -> Modifier {

    @OptIn(InternalComposeApi::class)
    override fun invoke(receiver: Modifier, composer: Composer, changed: Int): Modifier {
        var modifier = receiver
        val intValue = ComposedModifierHelper.beginConditional(changed, modifier, "\$this\$conditional", composer, 324979931)
        if (isTraceInProgress()) {
            traceEventStart(324979931, intValue, -1, "com.syrino.android.features.drawer.pages.Header.<anonymous>.<anonymous> (ComposableNavigationDrawer.kt:402)")
        }
        // consume reads the spacing values for the current composition and needs the
        // InternalComposeApi opt-in above.
        val spaces = composer.consume(LocalMNSpaces)
        val start = spaces.spacing200
        val end = spaces.spacing100
        // The padding joins the end of the existing chain, after any modifiers the caller set.
        modifier = modifier.padding(start, spaces.spacing500, end, spaces.spacing100)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return modifier
    }
}
