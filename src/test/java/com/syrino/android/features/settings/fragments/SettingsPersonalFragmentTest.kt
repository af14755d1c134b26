package com.syrino.android.features.settings.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Personal settings' Info row opens feedback and info (terms and privacy policy). */
@RunWith(RobolectricTestRunner::class)
class SettingsPersonalFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun infoRowOpensInfoScreen() {
        MainActivityTest.startMainScreen().use {
            sendNavigationCommand(NavigateToPersonalSettings(MNAction {}))
            idleUntil { (runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? SettingsPersonalFragment)?.view != null }
            val personal = FragmentNavigator.getCurrentFragment() as SettingsPersonalFragment
            views(personal.requireView()).filterIsInstance<TextView>().first { it.text == "Info" }
                .let { v -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
            idleUntil { FragmentNavigator.isShowingFragment(SettingsInfoFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(SettingsInfoFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
