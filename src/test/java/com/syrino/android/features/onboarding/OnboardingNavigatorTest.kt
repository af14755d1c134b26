/*
 * Runs the onboarding navigators in a plain MainActivity and checks which fragment fills the
 * fragment container after each step. The paid sign-up strategy shows plan selection, then
 * sign-up, then a generic screen fragment for payment confirmation, and one more step ends
 * external onboarding. Internal onboarding's launch then shows its own plan selection.
 */
package com.syrino.android.features.onboarding

import android.os.Looper
import com.syrino.android.R
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.screens.OnboardingScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingNavigatorTest {
    @Test
    fun aStrategyShowsEachScreensFragmentInTurnThenEnds() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            fun shown() = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container)
            val navigator = ExternalOnboarding.navigator
            navigator.beginStrategy(ExternalOnboardingStrategy.PAID_SIGN_UP)
            // The fragment change is carried out on the main looper, so it is idled after each
            // step before the check.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shown() is ExternalPlanSelectionFragment)
            assertTrue(ExternalOnboarding.isActive())

            navigator.currentStrategy.goForward(); shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shown() is ExternalSignUpFragment)
            navigator.currentStrategy.goForward(); shadowOf(Looper.getMainLooper()).idle()
            assertEquals("PAYMENT_CONFIRMATION", (shown() as OnboardingScreenFragment).screen)
            // The last step is checked only through isActive, so no looper idle is needed before
            // it.
            navigator.currentStrategy.goForward()
            assertFalse(ExternalOnboarding.isActive())

            InternalOnboarding.navigator.beginLaunch(); shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shown() is InternalPlanSelectionFragment)
        }
        // Runs work posted while the activity closed.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
