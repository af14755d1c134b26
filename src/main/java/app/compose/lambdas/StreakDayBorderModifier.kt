/*
 * Adds the calendar's streak-day ring to a modifier: a 1 dp circular border in the theme's border
 * colour. The work sits between beginConditional and the composer's endReplaceGroup, with trace
 * events around it while tracing is on.
 */
package app.compose.lambdas

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.LocalMNColors

import modifiers.ComposedModifierHelper

object StreakDayBorderModifier : (Modifier, Composer, Int) -> Modifier {

    @OptIn(InternalComposeApi::class)
    override fun invoke(modifier: Modifier, composer: Composer, changedFlags: Int): Modifier {
        val changed = ComposedModifierHelper.beginConditional(changedFlags, modifier, "\$this\$conditional", composer, 1223330331)
        if (isTraceInProgress()) {
            traceEventStart(1223330331, changed, -1, "com.syrino.android.features.profile.components.StreakDay.<anonymous> (StreakCalendarComponent.kt:283)")
        }
        // The colour is read from LocalMNColors in the current composition, so the ring follows
        // whichever theme is provided above it.
        val borderedModifier = modifier.border(1.dp, composer.consume(LocalMNColors).border, CircleShape)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Ends the replace group before returning, since the composer's groups must stay balanced.
        composer.endReplaceGroup()
        return borderedModifier
    }
}
