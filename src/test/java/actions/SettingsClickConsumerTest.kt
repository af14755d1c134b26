/*
 * A Robolectric test that starts the main activity without a network and shows the account
 * settings screen. It clicks the row labelled Delete my account and expects the navigator to show
 * the delete-account screen. The row is found by walking the whole view tree, and the click goes
 * to the nearest ancestor with a click listener, since the label itself need not be clickable.
 */
package actions

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Personal settings (the account screen): Delete my account opens the delete-account screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsClickConsumerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun deleteMyAccountOpensItsScreen() {
        MainActivityTest.startWithoutNetwork().use {
            val account = SettingsAccountFragment().apply { show() }
            idleUntil { account.view != null }
            // first throws if no text view's text equals the label exactly.
            views(account.requireView()).filterIsInstance<TextView>().first { it.text == "Delete my account" }
                .let { v -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
            idleUntil { FragmentNavigator.isShowingFragment(SettingsDeleteAccountFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(SettingsDeleteAccountFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first and recursive: each ViewGroup adds its children after itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
