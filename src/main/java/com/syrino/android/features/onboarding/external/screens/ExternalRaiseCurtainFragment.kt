package com.syrino.android.features.onboarding.external.screens

import androidx.fragment.app.viewModels
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** External onboarding's last screen: a spinner that turns into a check, then the network opens. */
class ExternalRaiseCurtainFragment : FullComponentFragment() {
    val viewModel: ExternalRaiseCurtainFragmentModel by viewModels()
    val spinnerComponent = FancySpinnerComponent(FancySpinnerModel())

    override fun onSetupComponents() {
        addBodyComponent(spinnerComponent)
    }

    /** Runs [action] after [delayMs], unless the screen's view is gone by then. */
    fun runWithDelay(delayMs: Long, action: MNAction) = view?.postDelayed({ action.run() }, delayMs)
}
