package com.syrino.android.ui.fragments.compose

/** Base of the external onboarding screens drawn in Compose. */
abstract class BaseExternalOnboardingComposeFragment : FullComposeFragment()
