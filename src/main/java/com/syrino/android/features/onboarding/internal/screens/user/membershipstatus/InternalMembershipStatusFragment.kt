/*
 * Builds the membership status screen from onboarding's shared state. The header shows the bundle
 * name from InternalOnboarding.currentSpace, and the two step rows take their styles from whether
 * the status data says the questions were answered. Taps on the answer button and on the cancel
 * row go to this fragment's view model, and the placeholder shows that model's loadingComponent.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import androidx.fragment.app.viewModels
import app.actions6.MembershipStatusAction
import app.actions6.MembershipStatusConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.CancelProgressModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel.Style
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Onboarding's MEMBERSHIP_STATUS screen: the bundle being joined, its steps (questions, then the hosts' approval), Answer the
 * questions (MembershipStatusAction 0), a spinner while the status reloads, and the row that cancels (MembershipStatusConsumer 0).
 */
class InternalMembershipStatusFragment : FullComponentFragment() {
    /**
     * viewModels() scopes this model to the fragment, so its exit callback and loading state
     * survive configuration changes but not the fragment itself.
     */
    val viewModel: InternalMembershipStatusFragmentModel by viewModels()

    override fun onSetupComponents() {
        addHeaderComponent(InternalOnboardingHeaderComponent(InternalOnboardingHeaderModel(getString(R.string.membership_status_title),
            InternalOnboarding.currentSpace.bundle.name)))
        // This value is read once, during setup. A later change to membershipStatus.data does not
        // restyle the rows until the screen is set up again.
        val answered = InternalOnboarding.membershipStatus.data.profileQuestionsAnswered
        // If the questions are answered, the questions step is DONE and the approval step is
        // CURRENT. If not, the questions step is CURRENT and the approval step is UPCOMING. Either
        // way exactly one step is current.
        addBodyComponent(InternalMembershipStatusStepComponent(InternalMembershipStatusStepModel(getString(R.string.membership_status_step_questions),
                if (answered) Style.DONE else Style.CURRENT)),
            InternalMembershipStatusStepComponent(InternalMembershipStatusStepModel(getString(R.string.membership_status_step_approval),
                if (answered) Style.CURRENT else Style.UPCOMING)),
            ButtonComponent(ButtonModel().setButtonText(getString(R.string.membership_status_answer_questions)).setOnClickHandler(MembershipStatusAction(viewModel, 0))),
            PlaceholderComponent(viewModel.loadingComponent),
            CancelProgressComponent(CancelProgressModel().apply { onClickHandler = MembershipStatusConsumer(viewModel, 0) }))
    }
}
