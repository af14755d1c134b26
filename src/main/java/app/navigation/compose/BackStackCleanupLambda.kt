/*
 * Cleans up after a Compose navigation transition once it has settled on the controller's current
 * entry, or once the controller has no current entry. It marks every entry in the back stack state
 * as transition-complete and prunes the id-keyed map down to the target entry alone.
 */
package app.navigation.compose

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import kotlinx.coroutines.CoroutineScope

class BackStackCleanupLambda(
    val transition: Transition<NavBackStackEntry>,
    val navController: NavHostController,
    val backStackEntries: MutableMap<String, *>,
    val backStackState: State<List<NavBackStackEntry>>,
    val navigator: ComposeNavigator
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Once the transition has settled on the current destination, complete the pending
        // transitions of the visible entries and drop every map entry except the target's.
        if (transition.currentState == transition.targetState &&
            (navController.currentBackStackEntry == null ||
                    transition.targetState == navController.currentBackStackEntry)
        ) {
            backStackState.value.forEach { entry ->
                navigator.onTransitionComplete(entry)
            }
            // filter builds a separate list first, so removing keys inside forEach never changes
            // the collection being iterated.
            backStackEntries.entries
                .filter { entry -> entry.key != transition.targetState.id }
                .forEach { entry -> backStackEntries.remove(entry.key) }
        }
    }
}
