/*
 * Runs the wrapped About Me state's onClick when invoked as a suspend block, ignoring the
 * receiving scope.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.GeneratedAboutMeState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda wrapper for About Me onClick.
 */
class AboutMeClickSuspendLambda(
    val aboutMeState: GeneratedAboutMeState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        // Any state other than Default throws ClassCastException here.
        val state = aboutMeState as GeneratedAboutMeState.Default
        state.onClick()
    }
}
