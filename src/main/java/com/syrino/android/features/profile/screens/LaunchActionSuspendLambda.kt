package com.syrino.android.features.profile.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Suspend lambda for launching async actions.
 */
class LaunchActionSuspendLambda(
    val scope: CoroutineScope,
    val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * invoke returns at once without waiting for action. Cancelling the receiver does not cancel
     * action; only cancelling scope does.
     */
    override suspend fun invoke(receiver: CoroutineScope) {
        // Launched in the captured scope, not the receiving one
        scope.launch { action() }
    }
}
