/*
 * Gives a caller's modifier a fixed height of 151.dp, taking the modifier, the composer and the
 * change flags; unlike the padding modifiers beside it, it reads no theme value.
 */
package drawer

import modifiers.ComposedModifierHelper
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object DrawerHeaderHeightModifier : (Modifier, Composer, Int) -> Modifier {

    override fun invoke(receiver: Modifier, composer: Composer, changed: Int): Modifier {
        var modifier = receiver
        val intValue = ComposedModifierHelper.beginConditional(changed, modifier, "\$this\$conditional", composer, 1233175279)
        if (isTraceInProgress()) {
            traceEventStart(1233175279, intValue, -1, "com.syrino.android.features.drawer.pages.Header.<anonymous> (ComposableNavigationDrawer.kt:319)")
        }
        modifier = modifier.height(151.dp)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Closing the replace group comes last, after the trace end, so it brackets all the work
        // begun with beginConditional.
        composer.endReplaceGroup()
        return modifier
    }
}
