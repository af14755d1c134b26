package com.syrino.android.features.onboarding.external.screens

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/** Model behind the step that asks for the member's location; once it is saved the run goes on. */
class ExternalShareLocationFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    /** With the location permission already given the run goes on; else [fragment] asks for it (and goes on with the answer). */
    @Suppress("DEPRECATION")
    fun checkLocationPermission(fragment: Fragment) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) goForward()
        else fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_REQUEST)
    }

    companion object {
        const val LOCATION_REQUEST = 41
    }
}
