package com.syrino.android.features.onboarding.external.screens

import androidx.fragment.app.viewModels
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** External onboarding's step that asks for the member's location; once answered, the run goes on. */
class ExternalShareLocationFragment : FullComponentFragment() {
    val viewModel: ExternalShareLocationFragmentModel by viewModels()

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == ExternalShareLocationFragmentModel.LOCATION_REQUEST) viewModel.goForward()
    }
}
