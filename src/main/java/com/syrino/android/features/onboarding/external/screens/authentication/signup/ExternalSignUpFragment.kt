/*
 * Shows only the container as the sign-up screen's body; the container is created with the
 * fragment, so it exists before onSetupComponents adds it.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** External onboarding's sign-up; [informerContainer] hides while the keyboard shows. */
class ExternalSignUpFragment : FullComponentFragment() {
    val informerContainer = ContainerComponent.create()

    override fun onSetupComponents() {
        addBodyComponent(informerContainer)
    }
}
