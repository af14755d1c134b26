package com.syrino.android.features.onboarding.external.strategy.prime

/** The onboarding run of someone creating a network of their own (the prime path), as its steps tell it apart. */
object ExternalNetworkCreationPrimeStrategy
