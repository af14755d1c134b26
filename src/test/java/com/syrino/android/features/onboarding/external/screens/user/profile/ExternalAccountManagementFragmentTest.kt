/*
 * Opens the account management form through helpers shared with the wallet confirmation test,
 * starting from the state left after leaving the only space, then drives the form's text fields
 * with IME actions. Next moves focus from field to field. Done with a field empty leaves
 * onboarding active and the primary button disabled. Done with every field filled makes the button
 * busy and ends onboarding.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import api.ApiServerRule
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragmentTest.Companion.leaveTheOnlySpace
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragmentTest.Companion.tap
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The membership status's Manage account (ScreenActionRunner 14) opens the account form: IME Next moves through its fields, Done on the last submits. */
@RunWith(RobolectricTestRunner::class)
class ExternalAccountManagementFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun nextMovesThroughTheFieldsAndDoneSubmits() {
        // use closes whatever leaveTheOnlySpace returns once the test body ends.
        leaveTheOnlySpace(api).use {
            tap("Manage account")
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = FragmentNavigator.getCurrentFragment() as ExternalAccountManagementFragment
            // Takes the first three EditTexts in view order; fewer than three throws.
            val (first, second, third) = views(fragment.requireView()).filterIsInstance<EditText>()
            first.setText("first"); first.onEditorAction(EditorInfo.IME_ACTION_NEXT)
            assertTrue(second.isFocused)
            second.setText("second"); second.onEditorAction(EditorInfo.IME_ACTION_NEXT)
            assertTrue(third.isFocused)
            // Stays disabled while the third field is empty.
            assertFalse(fragment.viewModel.primaryButton.isEnabled)
            // Done with a field empty submits nothing.
            third.onEditorAction(EditorInfo.IME_ACTION_DONE)
            assertTrue(ExternalOnboarding.isActive())
            third.setText("third")
            assertTrue(fragment.viewModel.primaryButton.isEnabled)
            third.onEditorAction(EditorInfo.IME_ACTION_DONE)
            // Checked straight after Done without idling the looper, so the busy state and the end
            // of onboarding are both set at once.
            assertTrue(fragment.viewModel.primaryButton.isBusy)
            assertFalse(ExternalOnboarding.isActive())
        }
    }

    /**
     * Returns v and all its descendants in pre-order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
