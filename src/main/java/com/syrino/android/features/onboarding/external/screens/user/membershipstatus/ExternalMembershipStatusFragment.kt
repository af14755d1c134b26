/*
 * Assembles the membership status screen from components. The header takes the current network's
 * name and two fixed strings; the body lists two step components built on the internal
 * onboarding's step model, the first styled DONE and the second CURRENT, then Continue and Manage
 * account, whose clicks go to ScreenActionRunner instances.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import app.actions4.ScreenActionRunner
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel.Style
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * External onboarding's MEMBERSHIP_STATUS screen: the network's header, the steps of joining it (the account, then access),
 * Continue to the network's gates (ScreenActionRunner 15: wallet, payment) and Manage account (14).
 */
class ExternalMembershipStatusFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        // The network's name is read once, at setup, so the header keeps it even if the current
        // network changes afterwards.
        addHeaderComponent(ExternalOnboardingHeaderComponent(ExternalOnboardingHeaderModel(Network.current().name,
            getString(R.string.membership_status_title), getString(R.string.membership_status_subtitle))))
        // Step styles are fixed literals, not read from any account state, so the account step
        // always shows as done and access as current.
        addBodyComponent(ExternalMembershipStatusStepComponent(InternalMembershipStatusStepModel(getString(R.string.membership_status_step_account), Style.DONE)),
            ExternalMembershipStatusStepComponent(InternalMembershipStatusStepModel(getString(R.string.membership_status_step_access), Style.CURRENT)),
            ButtonComponent(ButtonModel().setButtonText(getString(R.string.membership_status_continue)).setOnClickHandler(ScreenActionRunner(15))),
            ButtonComponent(ButtonModel().setButtonText(getString(R.string.membership_status_manage_account)).setOnClickHandler(ScreenActionRunner(14))))
    }
}
