/*
 * Draws one step of the membership status as icons plus a subtitle, with colours that follow the
 * step's Style. Style maps a theme to four colours: indicator, progress indicator, progress text
 * and subtitle. On each populate, onPopulateView passes four of the binding's views to
 * MembershipStatusColorizer, each view with its own case number.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import android.graphics.Color
import androidx.annotation.ColorInt
import app.ui.bindings.MembershipStatusColorizer
import app.ui.bindings.ViewBindingFactory
import com.syrino.android.R
import com.syrino.android.data.json.ThemeData
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One step of the membership status: its [subtitle], coloured by where the member stands on it. */
class InternalMembershipStatusStepModel(var subtitle: CharSequence? = null, var componentStyle: Style = Style.UPCOMING) :
    BaseComponentModel<InternalMembershipStatusStepModel>() {
    /** A done step and the current one take the network's colour; the line after a step only once it is done. */
    enum class Style {
        DONE, CURRENT, UPCOMING;

        /**
         * All four colour functions depend only on the style and the theme's buttonColor. The
         * other colours are fixed platform greys and white.
         */
        @ColorInt fun computeIndicatorColor(theme: ThemeData) = if (this == UPCOMING) Color.LTGRAY else theme.buttonColor
        @ColorInt fun computeProgressIndicatorColor(theme: ThemeData) = if (this == DONE) theme.buttonColor else Color.LTGRAY
        @ColorInt fun computeProgressTextColor(theme: ThemeData) = if (this == UPCOMING) Color.GRAY else Color.WHITE
        /**
         * Only CURRENT gives the subtitle buttonColor. Traced for CURRENT: indicator buttonColor,
         * progress indicator LTGRAY, progress text WHITE, subtitle buttonColor. DONE gives
         * buttonColor, buttonColor, WHITE, GRAY, and UPCOMING gives LTGRAY, LTGRAY, GRAY, GRAY.
         */
        @ColorInt fun computeSubtitleColor(theme: ThemeData) = if (this == CURRENT) theme.buttonColor else Color.GRAY
    }
}

class InternalMembershipStatusStepComponent(model: InternalMembershipStatusStepModel) :
    BaseComponent<InternalMembershipStatusStepComponent, InternalMembershipStatusStepModel>(model) {
    /**
     * The binding comes from ViewBindingFactory's result, cast to the step binding. That cast must
     * fit component_membership_status_step, or it throws ClassCastException.
     */
    private val binding by AutoComponentViewBinding(this) { ViewBindingFactory(this, 0)() as ComponentMembershipStatusStepBinding }

    override val layoutResource = R.layout.component_membership_status_step

    override fun onPopulateView() {
        // These calls run on every populate, so the views follow the style the model holds at that
        // moment.
        MembershipStatusColorizer(this, 0).invoke(binding.progressTextIconView)
        MembershipStatusColorizer(this, 1).invoke(binding.progressIndicatorIconView)
        MembershipStatusColorizer(this, 2).invoke(binding.subtitleTextView)
        MembershipStatusColorizer(this, 3).invoke(binding.indicatorIconView)
    }
}
