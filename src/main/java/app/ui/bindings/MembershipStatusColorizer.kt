/*
 * Applies membership-status styling to views passed in one at a time. The kind fixed at
 * construction picks which color the component's style computes from the current network's theme,
 * and casts the argument to the view type that branch expects. A null argument or a view of the
 * wrong type makes that cast throw.
 */
package app.ui.bindings

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

class MembershipStatusColorizer(private val component: InternalMembershipStatusStepComponent, private val kind: Int) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> ColorPainter.paintColor(p1 as IconView, component.model.componentStyle.computeProgressTextColor(Network.current().theme))
      1 -> ColorPainter.paintColor(p1 as IconView, component.model.componentStyle.computeProgressIndicatorColor(Network.current().theme))
      // Kind 2 is the only branch that needs a CustomTextView, and it sets the subtitle text as
      // well as its color; every kind other than 0, 1 and 2 falls to the indicator color.
      2 -> {
        val layout = p1 as CustomTextView
        layout.setText(component.model.subtitle)
        layout.setTextColor(component.model.componentStyle.computeSubtitleColor(Network.current().theme))
      }
      else -> ColorPainter.paintColor(p1 as IconView, component.model.componentStyle.computeIndicatorColor(Network.current().theme))
    }
  }
}
