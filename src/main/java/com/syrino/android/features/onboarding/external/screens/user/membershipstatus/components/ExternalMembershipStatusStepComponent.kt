/*
 * Paints a membership step's row from its model and the current network's theme. On each populate
 * it reads the theme and the model's style, lets the style compute a colour per view from that
 * theme, tints the three icons, and sets the subtitle's text and colour.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import app.lambdas.DispatchingFunction0
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** One step of the membership status in external onboarding: drawn as the internal step, in the current network's colours. */
class ExternalMembershipStatusStepComponent(model: InternalMembershipStatusStepModel) :
    BaseComponent<ExternalMembershipStatusStepComponent, InternalMembershipStatusStepModel>(model) {
    /**
     * The binding comes from DispatchingFunction0 2, cast to the step layout's binding type.
     */
    private val binding by AutoComponentViewBinding(this) { DispatchingFunction0(this, 2)() as ComponentMembershipStatusStepBinding }

    override val layoutResource = R.layout.component_membership_status_step

    override fun onPopulateView() {
        // Read on every populate rather than once, so a repaint after a network switch picks up
        // the new theme's colours.
        val theme = Network.current().theme
        val style = model.componentStyle
        ColorPainter.paintColor(binding.progressTextIconView, style.computeProgressTextColor(theme))
        ColorPainter.paintColor(binding.progressIndicatorIconView, style.computeProgressIndicatorColor(theme))
        ColorPainter.paintColor(binding.indicatorIconView, style.computeIndicatorColor(theme))
        binding.subtitleTextView.text = model.subtitle
        binding.subtitleTextView.setTextColor(style.computeSubtitleColor(theme))
    }
}
