package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.actions5.DispatchAction
import app.callbacks2.CallbackDispatcher
import app.velnetor.MultiActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * External onboarding's network-category screen: a spinner until the categories are loaded (MultiActionConsumer 23),
 * then their list ([recyclerComponent], DispatchAction 2) in its place; the footer's button, Skip until one is picked
 * (CallbackDispatcher 14), goes on (CallbackDispatcher 15).
 */
class ExternalNetworkCategoryFragment : FullComponentFragment() {
    val viewModel: ExternalNetworkCategoryFragmentModel by viewModels()
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    override fun canBodyScroll() = false

    /** Shown anew, nothing is picked; made again (a turn, or after the app was ended in the background) or shown again by Back, the picks stay (MultiActionConsumer 23). */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.categories.forEach { it.isSelected = false }
    }

    override fun onSetupComponents() {
        val spinner = PlaceholderComponent.darkSpinnerPlaceholder()
        addBodyComponent(spinner)
        val footer = ExternalOnboardingFooterModel().apply { setNextButtonAsSkip() }
        footer.nextButtonModel.setOnClickHandler(MNAction { CallbackDispatcher(viewModel, 15).accept(footer) })
        viewModel.footerModel = footer
        CallbackDispatcher(this, 14).accept(0) // picks kept (a turn) show Next, as a pick does
        addFooterComponent(0, ExternalOnboardingFooterComponent(footer))
        NetworkPresenter.getOnboardingData(this, MultiActionConsumer(ExternalOnboarding.networkRegistration, DispatchAction(this, spinner, 2), 23), null)
    }
}
