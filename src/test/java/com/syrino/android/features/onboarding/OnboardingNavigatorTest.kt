package com.syrino.android.features.onboarding

import android.os.Looper
import com.syrino.android.R
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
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
    fun aStrategyAdvancesThroughItsScreensAndThenEnds() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            fun shown() = (controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as OnboardingScreenFragment).screen
            val navigator = ExternalOnboarding.navigator
            navigator.beginStrategy(ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("SCREENING_QUESTIONS", shown())
            assertTrue(ExternalOnboarding.isActive())

            navigator.currentStrategy.goForward(); shadowOf(Looper.getMainLooper()).idle()
            assertEquals("PENDING_APPROVAL", shown())
            navigator.currentStrategy.goForward(); navigator.currentStrategy.goForward()
            assertFalse(ExternalOnboarding.isActive())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
