/*
 * Shows the texts that head an external onboarding step. The model holds three optional texts: a
 * super title, a secondary title and a subtitle. On every populate, the component hands each of
 * its three text views to OnboardingHeaderTextBinder, with itself and a different number per view.
 * A change to the model, such as formatSecondaryTitleAsFraction, shows only once the component is
 * populated again.
 */
package com.syrino.android.features.onboarding.external.component

import app.bindings.OnboardingHeaderTextBinder
import app.deferred.DeferredInvoker
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The texts heading an external onboarding step: a super title over the title, and a subtitle. */
class ExternalOnboardingHeaderModel(
    var superTitle: CharSequence? = null,
    var secondaryTitle: CharSequence? = null,
    var subTitle: CharSequence? = null,
) : BaseComponentModel<ExternalOnboardingHeaderModel>() {
    /** The secondary title reads as the fraction [index]/[count] (question 1 of 5: "1/5"). */
    fun formatSecondaryTitleAsFraction(index: Int, count: Int) = apply { secondaryTitle = "$index/$count" }
}

/**
 * headerModel is the same object the base class receives as its model.
 */
class ExternalOnboardingHeaderComponent(val headerModel: ExternalOnboardingHeaderModel) :
    BaseComponent<ExternalOnboardingHeaderComponent, ExternalOnboardingHeaderModel>(headerModel) {
    /**
     * DeferredInvoker is called with this component and 28. A result of any other binding type
     * fails the cast.
     */
    private val binding by AutoComponentViewBinding(this) { DeferredInvoker(this, 28)() as ComponentExternalOnboardingHeaderBinding }

    override val layoutResource = R.layout.component_external_onboarding_header

    /**
     * Rebinds all three views on every populate.
     */
    override fun onPopulateView() {
        OnboardingHeaderTextBinder(this, 0).invoke(binding.superTitleTextView)
        OnboardingHeaderTextBinder(this, 2).invoke(binding.secondaryTitleTextView)
        OnboardingHeaderTextBinder(this, 1).invoke(binding.subtitleTextView)
    }
}
