package actions

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ConversationData
import app.dispatch.SpaceAboutConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.ui.components.NavigationButtonModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The space's about popup: Manage space settings, whose notifications switch is saved, then Leave space: the server drops the member and the app leaves the screen (made again by a turn too). */
@RunWith(RobolectricTestRunner::class)
class LeaveSpaceActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun notificationsAndLeavingTheSpaceFromItsManagementScreen() {
        MainActivityTest.startMainScreen().use {
            SpaceAboutConsumer(3, SolmeBex().apply { setId(200) }).accept(NavigationButtonModel())
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            click(FragmentNavigator.getCurrentFragment().requireView(), "Manage space settings")
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SpaceManagementFragment)?.view != null }
            val space = api.server.data.getAsJsonArray("spaces").map { it.asJsonObject }.first { it.get("id").asLong == 200L }
            // Its notifications switch is saved for the space (ConversationToggleConsumer 22).
            views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().single().performClick()
            idleUntil { (FragmentNavigator.getCurrentFragment() as SpaceManagementFragment).currentSpace().notificationsEnabled }
            assertTrue(space.get("notificationsEnabled").asBoolean)
            // Back shows the popup again, whose Manage space settings then shows the switch on.
            it.get().onBackPressedDispatcher.onBackPressed()
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            click(FragmentNavigator.getCurrentFragment().requireView(), "Manage space settings")
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SpaceManagementFragment)?.view != null }
            assertTrue(views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().single().isChecked)
            // Turned off again, it is saved off.
            views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().single().performClick()
            idleUntil { !space.get("notificationsEnabled").asBoolean }
            assertFalse(space.get("notificationsEnabled").asBoolean)
            // Left as the phone turns: the management screen made again returns to the root (it stayed, offering Leave space again).
            // The stand-in held, the answer can't come before the turn.
            synchronized(api.server) {
                click(FragmentNavigator.getCurrentFragment().requireView(), "Leave space")
                it.recreate()
            }
            idleUntil { FragmentNavigator.getCurrentFragment() is LegacyMainFragment }
            // Back at the network's root (PostLeaveNavigation).
            assertTrue(FragmentNavigator.getCurrentFragment() is LegacyMainFragment)
            assertTrue(space.getAsJsonArray("memberIds").none { it.asLong == 1L })
            // The space's chat is the member's no more.
            var chats: ListData<ConversationData>? = null
            NetworkPresenter.getConversations(false, true, "", MNConsumer { chats = it }, null)
            idleUntil { chats != null }
            assertTrue(chats!!.items.none { it.id == 701L })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A limited member (in some spaces only) who leaves one is taken to the first space they are still in. */
    @Test
    fun aLimitedMemberLeavingASpaceIsTakenToTheirFirstSpaceLeft() {
        api.server.data.getAsJsonObject("user").addProperty("role", "limited")
        api.server.data.getAsJsonArray("spaces")[1].asJsonObject.getAsJsonArray("memberIds").add(1)
        MainActivityTest.startMainScreen().use {
            SpaceAboutConsumer(3, SolmeBex().apply { setId(200) }).accept(NavigationButtonModel())
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            click(FragmentNavigator.getCurrentFragment().requireView(), "Manage space settings")
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SpaceManagementFragment)?.view != null }
            click(FragmentNavigator.getCurrentFragment().requireView(), "Leave space")
            val shown = { (FragmentNavigator.getCurrentFragment() as? SolmeBexFragment)?.spaceData?.id }
            idleUntil { shown() == 201L }
            assertEquals(201L, shown())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(root: View, text: String) {
        views(root).filterIsInstance<TextView>().first { it.text.toString() == text }.let { v ->
            generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
