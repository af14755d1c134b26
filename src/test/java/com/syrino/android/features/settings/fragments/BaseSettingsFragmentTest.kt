/*
 * Checks that a BaseSettingsFragment subclass renders the components it adds in onSetupComponents
 * in the order they were added, and that a margin set on a component reaches its view. The nested
 * Screen declares the components. The test hosts it in a MainActivity's fragment container, drains
 * the main looper, and then reads every shown, non-empty text depth-first.
 */
package com.syrino.android.features.settings.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.settings.components.SettingsLabelComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseSettingsFragmentTest {
    class Screen : BaseSettingsFragment<Screen>() {
        override fun onSetupComponents() {
            super.onSetupComponents()
            setTitle(R.string.title_settings)
            addSection(R.string.settings_billing_info)
            addLabeledText("Status", "Active", SettingsLabelComponent.Style.SUCCESS)
            addSimpleButton(false, "Cancel", MNConsumer {}).withTopMarginRes(R.dimen.spacing_xlarge)
        }
    }

    @Test
    fun rendersItsComponentsInOrder() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val screen = Screen()
            // commitNow attaches the fragment synchronously, so its view exists before the looper
            // idle lets posted layout work finish.
            activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, screen).commitNow()
            shadowOf(Looper.getMainLooper()).idle()

            // texts visits children in index order, so this list also fixes the component order:
            // title, section, label, value, button.
            assertEquals(listOf("Settings", "Billing information", "Status", "Active", "Cancel"), texts(screen.requireView()))
            // The button is the last body component, so its root view carries the top margin set
            // by withTopMarginRes, resolved in pixels against the activity's resources.
            val button = screen.bodyComponents.last().rootView
            assertEquals(activity.resources.getDimensionPixelSize(R.dimen.spacing_xlarge), (button.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        }
    }

    /**
     * Hidden and empty text views are dropped, so only what a member would read is compared.
     */
    private fun texts(v: View): List<String> = when {
        v is TextView && v.isShown && v.text.isNotEmpty() -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
