package com.syrino.android.features.onboarding.external.component

import android.view.LayoutInflater
import android.view.View
import app.deferred.DeferredInvoker
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The footer under an external onboarding step: the Next button in its action-button frame. */
class ExternalOnboardingFooterComponent(model: ExternalOnboardingFooterModel) :
    BaseComponent<ExternalOnboardingFooterComponent, ExternalOnboardingFooterModel>(model) {
    val binding by AutoComponentViewBinding(this) { DeferredInvoker(this, 27)() as ComponentExternalOnboardingFooterBinding }
    private val nextButton = ButtonComponent(model.nextButtonModel)

    override val layoutResource = R.layout.component_external_onboarding_footer

    override fun onInitializeLayout(view: View) {
        binding.actionButton.addView(nextButton.createView(LayoutInflater.from(context), binding.actionButton))
    }

    /** A change the footer's model is marked dirty for (Next or Skip) shows on its button. */
    override fun onPopulateView() = nextButton.renderAndPopulate()
}
