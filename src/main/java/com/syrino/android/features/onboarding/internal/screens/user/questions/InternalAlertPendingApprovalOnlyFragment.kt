/*
 * Shows the pending-approval onboarding screen: a header over a footer that holds a Back action
 * and a Continue action. While the screen is in the foreground it also receives the hosts' answer.
 * The header's subtitle fills in the current space's bundle name. onResume points the shared
 * InternalOnboarding.hostApprovalCallback at this screen's model. onPause points it back at
 * FeedResultConsumer(4), so an answer that arrives while this screen is paused or gone is handled
 * there instead.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import actions2.IndexedCardAction
import androidx.fragment.app.viewModels
import app.onboarding.OnboardingCallback
import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.screens.FeedResultConsumer
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Onboarding's PENDING_APPROVAL screen: the member's answers wait for the hosts. Back (OnboardingCallback 2) and Continue
 * (IndexedCardAction 16); while it shows, the hosts' answer to the invite request reaches OnboardingCallback 0.
 */
class InternalAlertPendingApprovalOnlyFragment : FullComponentFragment() {
    /**
     * viewModels() scopes one model instance to this fragment, so Back, Continue and the approval
     * callback all act on the same model.
     */
    val viewModel: InternalAlertPendingApprovalOnlyFragmentModel by viewModels()

    override fun onSetupComponents() {
        addHeaderComponent(InternalOnboardingHeaderComponent(InternalOnboardingHeaderModel(getString(R.string.pending_approval_title),
            getString(R.string.pending_approval_subtitle, InternalOnboarding.currentSpace.bundle.name))))
        addBodyComponent(InternalOnboardingFooterComponent(InternalOnboardingFooterModel(
            ActionWithTitle(R.string.pending_approval_back) { OnboardingCallback(viewModel, 2).accept(null) },
            ActionWithTitle(R.string.pending_approval_continue, IndexedCardAction(viewModel, 16)))))
    }

    override fun onResume() {
        super.onResume()
        // This is set on every resume rather than once at creation, so the screen takes the
        // callback back each time it returns to the front.
        InternalOnboarding.hostApprovalCallback = OnboardingCallback(viewModel, 0)
    }

    override fun onPause() {
        // Restored before super.onPause(), so the callback has already left this screen when the
        // pause goes on.
        InternalOnboarding.hostApprovalCallback = FeedResultConsumer(4)
        super.onPause()
    }
}
