package com.syrino.android.features.members.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.query.MemberQueryOptions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeneralMembersListFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun listsTheSpacesMembersUnderItsTitle() {
        MainActivityTest.startMainScreen().use {
            FragmentNavigator.showFragment(GeneralMembersListFragment.forBundleMembersFiltered("Members", 200, MemberQueryOptions.create("")))
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is GeneralMembersListFragment }
            val view = FragmentNavigator.getCurrentFragment().requireView() as ViewGroup
            fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            val texts = { nodes((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            // Robolectric draws no frames, and Compose lays out a lazy list's new rows while drawing: draw it here.
            val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
            idleUntil { view.draw(canvas); texts().size > 3 }
            assertEquals(4, texts().size)
            assertEquals("Members", texts().first())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
