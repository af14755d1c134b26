package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment

/** Runs once the raise-curtain screen's check has shown a while ([kind] 19): onboarding goes on to its next screen. */
class CurtainDelayAction(private val fragment: ExternalRaiseCurtainFragment, private val kind: Int) : MNAction {
    override fun runThrows() = fragment.viewModel.goForward()
}
