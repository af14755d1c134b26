/*
 * Runs the retry callback of an error person state when invoked as a suspend block.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.PersonState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda wrapper for Person retry action.
 */
class PersonRetrySuspendLambda(
    val personState: PersonState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        // Any state other than Error throws ClassCastException.
        val state = personState as PersonState.Error
        state.onRetry()
    }
}
