/*
 * Wires the account form's three fields and button from its model, then lays them out. Each field
 * gets a key handler and a change listener built with its index, the button's click goes through a
 * SwitchingConsumer, and the enabled state is computed once before the components are added.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import actions.SwitchingConsumer
import androidx.fragment.app.viewModels
import app.profile.ProfileKeyHandler
import app.profile.ProfileRefreshConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** External onboarding's account form: IME Next moves through the three fields, Done on the last (or the button) submits. */
class ExternalAccountManagementFragment : FullComponentFragment() {
    val viewModel: ExternalAccountManagementFragmentModel by viewModels()

    override fun onSetupComponents() = with(viewModel) {
        // Indices 0, 1 and 2 follow this list's order, so reordering it changes which field each
        // handler is bound to.
        listOf(firstInput, secondInput, thirdInput).forEachIndexed { i, input ->
            input.onEditorAction = ProfileKeyHandler(this, i)
            input.onInputChanged = ProfileRefreshConsumer(this, i)
        }
        primaryButton.setButtonText(MNString.fromStringRes(R.string.account_management_continue))
            .setOnClickHandler(MNAction { SwitchingConsumer(this, primaryButton, this@ExternalAccountManagementFragment).accept(primaryButton) })
        // Run once up front, so the button starts disabled while any field is blank, before
        // anything is typed.
        onInputChanged()
        addBodyComponent(EditComponent(firstInput), EditComponent(secondInput), EditComponent(thirdInput), ButtonComponent(primaryButton))
    }
}
