/*
 * Builds the view pieces of internal onboarding screens: a header with a title and subtitle, a
 * footer with back and next actions, a cancel row, and a membership row shown at a glance. Each
 * component pairs with its own BaseComponentModel subclass and names its layout through
 * layoutResource. In onPopulateView each one reads its model into the views of its generated
 * binding. None of them keeps state other than its model and its binding.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import app.lambdas.DispatchingFunction0
import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The title and subtitle heading an internal onboarding step. */
class InternalOnboardingHeaderModel(var title: CharSequence? = null, var subtitle: CharSequence? = null) :
    BaseComponentModel<InternalOnboardingHeaderModel>()

class InternalOnboardingHeaderComponent(model: InternalOnboardingHeaderModel) :
    BaseComponent<InternalOnboardingHeaderComponent, InternalOnboardingHeaderModel>(model) {
    /**
     * The delegate takes its binding from this lambda. The cast must match the header layout, or
     * it throws ClassCastException.
     */
    private val binding by AutoComponentViewBinding(this) { DispatchingFunction0(this, 14)() as ComponentInternalOnboardingHeaderBinding }

    override val layoutResource = R.layout.component_internal_onboarding_header

    override fun onPopulateView() {
        binding.titleTextView.text = model.title
        binding.subtitleTextView.text = model.subtitle
        // A null or empty subtitle hides its view with GONE, so an empty subtitle takes up no
        // space under the title.
        binding.subtitleTextView.visibility = if (model.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** The foot of an internal onboarding step: a back action and the next action (each shown when set). */
class InternalOnboardingFooterModel(var backAction: ActionWithTitle? = null, var nextAction: ActionWithTitle? = null) :
    BaseComponentModel<InternalOnboardingFooterModel>() {
    /** The footer's busy state is its next button's. */
    fun markNextButtonIdle() = markIdle()
}

class InternalOnboardingFooterComponent(model: InternalOnboardingFooterModel) :
    BaseComponent<InternalOnboardingFooterComponent, InternalOnboardingFooterModel>(model) {
    /**
     * The result is cast to the footer's binding type, which must fit
     * component_internal_onboarding_footer.
     */
    private val binding by AutoComponentViewBinding(this) { DispatchingFunction0(this, 13)() as ComponentInternalOnboardingFooterBinding }

    override val layoutResource = R.layout.component_internal_onboarding_footer

    override fun onPopulateView() {
        // Back and next follow the same rule: a null action hides its text view with GONE, and a
        // set action shows the view and binds the action to it.
        listOf(binding.backTextView to model.backAction, binding.nextTextView to model.nextAction).forEach { (view, action) ->
            view.visibility = if (action == null) View.GONE else View.VISIBLE
            // With a null action the view keeps whatever text and handler it had before, and only
            // hiding the view covers that.
            action?.let(view::setActionWithTitle)
        }
    }
}

/** The row that offers to cancel the membership being set up. */
class CancelProgressComponent(model: CancelProgressModel) : BaseComponent<CancelProgressComponent, CancelProgressModel>(model) {
    private val binding by AutoComponentViewBinding(this) { DispatchingFunction0(this, 12)() as ComponentCancelProgressBinding }

    override val layoutResource = R.layout.component_cancel_progress

    override fun onPopulateView() {
        // The listener is set again on every populate. It reads onClickHandler at the moment of
        // the tap, so a handler set later still applies, and with no handler a tap does nothing.
        binding.cancelTextView.setOnClickListener { model.onClickHandler?.accept(model) }
    }
}

/** The member's membership at a glance: the space's name over where the request stands. */
class MembershipStatusAtAGlanceModel(var title: CharSequence? = null, var status: CharSequence? = null) :
    BaseComponentModel<MembershipStatusAtAGlanceModel>()

class MembershipStatusAtAGlanceComponent(model: MembershipStatusAtAGlanceModel) :
    BaseComponent<MembershipStatusAtAGlanceComponent, MembershipStatusAtAGlanceModel>(model) {
    /**
     * The cast must match the at-a-glance layout, or it fails with ClassCastException.
     */
    private val binding by AutoComponentViewBinding(this) { DispatchingFunction0(this, 15)() as ComponentMembershipStatusAtAGlanceBinding }

    override val layoutResource = R.layout.component_membership_status_at_a_glance

    override fun onPopulateView() {
        // A null title or status clears the text and leaves the view visible.
        binding.titleTextView.text = model.title
        binding.statusTextView.text = model.status
    }
}
