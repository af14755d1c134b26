/*
 * Shows one onboarding step, named by the "screen" string argument, and turns that name into the
 * step's title.
 */
package com.syrino.android.features.onboarding.screens

import android.os.Bundle
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** An onboarding step: it shows which step it is. */
class OnboardingScreenFragment : BaseSettingsFragment<OnboardingScreenFragment>() {
    companion object {
        fun create(screen: String) = OnboardingScreenFragment().apply { arguments = Bundle().apply { putString("screen", screen) } }
    }

    /**
     * If the "screen" argument is missing, this gives "" and so an empty title.
     */
    val screen: String get() = requireArguments().getString("screen").orEmpty()

    override fun onSetupComponents() {
        super.onSetupComponents()
        // For example, "PENDING_APPROVAL" becomes "pending approval" and then "Pending approval".
        setTitle(screen.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() })
    }
}
