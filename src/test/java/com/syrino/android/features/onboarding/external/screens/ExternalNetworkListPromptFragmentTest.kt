package com.syrino.android.features.onboarding.external.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.contexts.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The network-list prompt's Next (MultiActionConsumer 27) shows the email field's error for an address that isn't one. */
@RunWith(RobolectricTestRunner::class)
class ExternalNetworkListPromptFragmentTest {
    @Test
    fun nextWithABadEmailShowsTheFieldsError() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ExternalNetworkListPromptFragment()
            controller.get().supportFragmentManager.beginTransaction().replace(R.id.fragment_container, screen).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            views(screen.requireView()).filterIsInstance<EditText>().single().setText("not an email")
            ArrayList<View>().also { screen.requireView().findViewsWithText(it, screen.getString(R.string.onboarding_next), View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
            assertEquals(screen.getString(R.string.onboarding_invalid_email), screen.viewModel.emailInput.leftMessageText?.get(screen))
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
