/*
 * Serves as shared composable content that draws nothing: when the change flags and composer allow
 * skipping it jumps to the group end, otherwise it only opens and closes a trace section.
 */
package app.velnetor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Composable content that emits nothing; it only skips or records a trace event.
object ComposableLambdaSingleton : Function3<Any, Composer, Int, Unit> {
    override fun invoke(p1: Any, composer: Composer, changed: Int) {
        // The masked flags must equal 16 and the composer must allow skipping, e.g. changed = 16
        // skips while changed = 17 or 0 runs the trace path.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -880643696, changed, -1,
                    "com.syrino.android.ui.components.ComposableSingletons\$ComposeComponentAdapterKt.lambda-1.<anonymous> (ComposeComponentAdapter.kt:12)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
