package com.syrino.android.features.invite.screens

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.contexts.MainActivityTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The invite screen's share option hands the space's referral link from the API stand-in to the system chooser. */
@RunWith(RobolectricTestRunner::class)
class InviteFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun shareSendsTheReferralLinkThroughTheChooser() {
        val activity = MainActivityTest.startMainScreen().get()
        val fragment = InviteFragment.createForSpace(100).apply { show() }
        idleUntil { fragment.view != null }
        val title = activity.getString(R.string.invite_share_title)
        var row: View = find(fragment.requireView()) { it is TextView && it.text.toString() == title }!!
        while (!row.hasOnClickListeners()) row = row.parent as View

        var shared: Intent? = null
        idleUntil {
            row.performClick()
            shared = shadowOf(activity).nextStartedActivity
            shared?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT).orEmpty().isNotEmpty()
        }
        assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
        val link = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("${api.server.baseUrl}join/100?ref=1", link)
    }

    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}
