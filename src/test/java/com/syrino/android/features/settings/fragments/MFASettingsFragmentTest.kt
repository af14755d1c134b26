package com.syrino.android.features.settings.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.contexts.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The MFA screen's reset button turns the member's MFA off on the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class MFASettingsFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun resetTurnsTheMembersMfaOff() {
        val user = api.server.data.getAsJsonObject("user").apply { addProperty("mfaEnabled", true) }
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val screen = MFASettingsFragment().apply { show() }
            fun reset() = screen.view?.let { views(it) }.orEmpty().filterIsInstance<Button>().firstOrNull { it.text == "Reset MFA" }
            idleUntil { reset() != null }
            reset()!!.performClick()
            idleUntil { !user.get("mfaEnabled").asBoolean }
            assertFalse(user.get("mfaEnabled").asBoolean)
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
