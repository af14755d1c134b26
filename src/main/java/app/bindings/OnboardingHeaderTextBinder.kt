/*
 * Copies one of three header strings from the component's headerModel into the given text view,
 * choosing it by the textType code fixed at construction; every value other than 0 or 1 selects
 * the secondary title.
 */
package app.bindings

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.ui.views.CustomTextView

public class OnboardingHeaderTextBinder(private val component: ExternalOnboardingHeaderComponent, private val textType: Int) : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        // 0: super title, 1: subtitle, otherwise: secondary title
        when (textType) {
            0 -> view.text = component.headerModel.superTitle
            1 -> view.text = component.headerModel.subTitle
            else -> view.text = component.headerModel.secondaryTitle
        }
    }
}
