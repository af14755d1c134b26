package com.syrino.android.features.profile.screens

/**
 * Empty suspend lambda.
 */
val EmptySuspendLambda: suspend () -> Unit = { /* Empty suspend lambda */ }
