package com.syrino.android.features.onboarding.external.screens.authentication.signin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.screens.OnboardingScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Network sign-in's "forgot password" takes the typed email along into the password reset. */
@RunWith(RobolectricTestRunner::class)
class ExternalSignInFragmentTest {
    @Test
    fun forgotPasswordCarriesTheTypedEmailIntoTheReset() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            fun shown() = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            ExternalOnboarding.userCredentials.email = ""
            ExternalOnboarding.navigator.beginNetworkSignIn()
            shadowOf(Looper.getMainLooper()).idle()
            val views = views((shown() as ExternalSignInFragment).requireView())
            views.filterIsInstance<EditText>().first().setText("ada@example.com")
            views.filterIsInstance<TextView>().first { it.text == "Forgot password?" }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("ada@example.com", ExternalOnboarding.userCredentials.email)
            assertEquals("FORGOT_PASSWORD", (shown() as OnboardingScreenFragment).screen)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
