/*
 * Exercises LegacyMainFragment, the tabbed main screen of MainActivity, against the test server.
 * The tests cover the tabs and their containers, the welcome checklist row that sits just before
 * the tabs in their parent, dark-mode colours, the drawer opened by reselecting the main tab,
 * commands sent on the navigation bus, late answers across a network switch, and a chat member row
 * that opens a profile. Views are found by structure: sibling position, child indexes and Compose
 * semantics trees. Each step is followed by idleUntil polling or a main-looper idle, and one more
 * idle runs after the activity closes.
 */
package com.syrino.android.app.navigation.bottom

import androidx.viewpager2.widget.ViewPager2
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.syrino.android.app.theme.StaticColors
import api.ApiServer
import api.ApiServerRule
import com.google.gson.JsonParser
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import api.idleUntil
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegacyMainFragmentTest {
    /**
     * Tests edit its server's JSON data, and use its stop and await hooks, to shape what the
     * screen gets back.
     */
    @get:Rule val api = ApiServerRule()

    @Test
    fun eachTabShowsItsContainerAndSearchOpensItsScreen() {
        MainActivityTest.startMainScreen().use { controller ->
            val tabs = controller.get().findViewById<TabLayout>(R.id.main_tabs)
            // Read once at start; the same adapter is asked for the shown container after each tab
            // change.
            val adapter = (FragmentNavigator.getCurrentFragment() as LegacyMainFragment).tabAdapter!!
            // mapOf keeps insertion order, so tabs 1, 3 and 4 are visited first and tab 0 last,
            // leaving the main tab picked. Tab 2 is left out because it opens search rather than a
            // container.
            val expected = mapOf(
                1 to (ChatContainerFragment::class to R.string.conversations_title),
                3 to (NotificationContainerFragment::class to R.string.notifications_title),
                4 to (ProfileContainerFragment::class to R.string.profile_title),
                0 to (MainContainerFragment::class to R.string.feed_title),
            )
            for ((position, container) in expected) {
                tabs.getTabAt(position)!!.select()
                // Idled after each select so the container switch has finished before the adapter
                // is asked.
                shadowOf(Looper.getMainLooper()).idle()
                val shown = adapter.getCurrentContainerFragment()!!
                assertEquals(container.first, shown::class)
                // Containers put their title in either screen_title or title_text_view.
                // findViewById gives null when an id is absent, so the elvis falls back to the
                // second id.
                assertEquals(shown.getString(container.second), shown.requireView().run { findViewById<TextView>(R.id.screen_title) ?: findViewById(R.id.title_text_view) }.text)
                // The adapter's own tab view for this position must also be marked selected.
                assertTrue(adapter.tabs[position].isSelected)
            }

            // Tab 2 has no container here; picking it makes SearchFragment the current fragment.
            tabs.getTabAt(2)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FragmentNavigator.getCurrentFragment() is SearchFragment)
        }
        // Runs work posted while the activity closed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The welcome checklist loads with the screen (MultiAction 1); its row above the tabs shows the progress and opens it. */
    @Test
    fun theWelcomeChecklistRowShowsAboveTheTabsAndOpensTheChecklist() {
        // The controller is needed later to recreate the activity.
        MainActivityTest.startMainScreen().use { controller ->
            val tabs = controller.get().findViewById<TabLayout>(R.id.main_tabs)
            // The row is the view just before the tabs in their shared parent; the cast fails if
            // that sibling is not a TextView.
            val row = (tabs.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(tabs) - 1) } as TextView
            // The row stays hidden until the checklist has loaded.
            idleUntil { row.visibility == View.VISIBLE }
            // The server's data gives 1 of 2 steps done, formatted through the same string
            // resource the screen uses.
            assertEquals(row.context.getString(R.string.main_welcome_checklist_progress, 1, 2), row.text)
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FragmentNavigator.getCurrentFragment() is WelcomeChecklistFragment)
            // Turned, each step shows its own tick (the boxes share one id).
            controller.recreate()
            // Runs the work queued by the recreate before the restored screen is read.
            shadowOf(Looper.getMainLooper()).idle()
            val screen = FragmentNavigator.getCurrentFragment().requireView() as ViewGroup
            // Touchables list the boxes in screen order. The expected ticks match the 1 of 2
            // progress: the first step done, the second not.
            assertEquals(listOf(true, false), screen.touchables.filterIsInstance<CheckBox>().map { it.isChecked })
            // A step ticked that the server refuses to save shows as not done again.
            val box = screen.getChildAt(screen.childCount - 1).findViewById<CheckBox>(R.id.checklist_item_check_box)
            // The test server is told to stop before the click. That is how the save in the
            // comment above comes to be refused.
            api.stopWhenIdle()
            // Touches the last step's box, which starts unchecked according to the check above.
            box.performClick()
            // Polls until the screen puts the box back to unchecked after the failed save.
            idleUntil { !box.isChecked }
            assertFalse(box.isChecked)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Dark mode switched on (the activity made again), a tab's title bar turns dark under its light title and the tab stays picked; the feed's white cards keep dark text, its space cards have light text, the checklist's light card dark text. */
    @Test
    fun inDarkModeATabsTitleBarTurnsDarkUnderItsTitle() {
        // Tab 3 is picked before the switch so the test can check the pick survives it.
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            // Adds the night qualifier to Robolectric's configuration; the next line applies it to
            // the activity.
            RuntimeEnvironment.setQualifiers("+night")
            controller.configurationChange().visible()
            shadowOf(Looper.getMainLooper()).idle()
            // Looked up again after the change rather than reusing earlier references, since the
            // activity was made again.
            val shown = (FragmentNavigator.getCurrentFragment() as LegacyMainFragment).tabAdapter!!.getCurrentContainerFragment()!!
            // The notifications tab picked before the switch is still the shown container.
            assertTrue(shown is NotificationContainerFragment)
            val title = shown.requireView().findViewById<TextView>(R.id.title_text_view)
            // Walks up the parents from the title to the first one whose background is a
            // ColorDrawable. `as? View` ends the walk at the root, and first() throws if no such
            // parent exists.
            val bar = generateSequence(title.parent as View) { it.parent as? View }.first { it.background is ColorDrawable }
            // The colour is resolved from the title's own context, so it is the night value.
            assertEquals(title.context.getColor(R.color.mn_surface), (bar.background as ColorDrawable).color)
            assertEquals(title.context.getColor(R.color.mn_text_primary), title.currentTextColor)
            // The feed's cards stay white: their creator lines keep dark text.
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(0)!!.select()
            // Searches the whole window for views showing the creator name; the list stays empty
            // until the feed's cards have loaded.
            val creators = { ArrayList<View>().also { controller.get().window.decorView.findViewsWithText(it, "Ada Host", View.FIND_VIEWS_WITH_TEXT) } }
            idleUntil { creators().isNotEmpty() }
            // Turned into a set, the colours must be grey_3 alone, so every creator line on the
            // feed uses it.
            assertEquals(setOf(title.context.getColor(R.color.mn_grey_3)), creators().map { (it as TextView).currentTextColor }.toSet())
            // A space's Compose card, on the dark feed, has light texts.
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            // Flattens a semantics tree, node first, then its children in order.
            fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            // Searches every Compose root in the window, meaning each view that implements
            // ViewRootForTest. It returns the first unmerged semantics node whose text includes
            // Metalwork, or null until the card has composed.
            val name = { views(controller.get().window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Metalwork" } == true } }
            idleUntil { name() != null }
            // Runs the node's GetTextLayoutResult action, which fills the list with its text
            // layouts; single() requires exactly one.
            val layouts = ArrayList<TextLayoutResult>().also { name()!!.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
            // The colour in the text's layout style is compared directly with the static grey7.
            assertEquals(StaticColors.grey7, layouts.single().layoutInput.style.color)
            // The welcome checklist's light detail card keeps dark texts.
            val tabs = controller.get().findViewById<TabLayout>(R.id.main_tabs)
            ((tabs.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(tabs) - 1) } as TextView).performClick()
            // Runs the opening of the checklist screen the click started before the card is read.
            shadowOf(Looper.getMainLooper()).idle()
            // The card is taken to be the close button's parent.
            val card = FragmentNavigator.getCurrentFragment().requireView().findViewById<View>(R.id.close_button).parent as View
            // The title and detail texts on the card both use grey_1.
            assertEquals(listOf(title.context.getColor(R.color.mn_grey_1), title.context.getColor(R.color.mn_grey_1)),
                listOf(R.id.title_text_view, R.id.detail_text_view).map { card.findViewById<TextView>(it).currentTextColor })
        }
        // Runs work posted while the activity closed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun reselectingTheMainTabOpensTheDrawer() {
        MainActivityTest.startMainScreen().use { controller ->
            val drawer = controller.get().findViewById<DrawerLayout>(R.id.main_drawer)
            // The drawer starts closed.
            assertTrue(!drawer.isDrawerOpen(Gravity.START))
            // The test name treats tab 0 as already picked at start, so this select is a
            // reselection; that reselection is what opens the drawer.
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(0)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(drawer.isDrawerOpen(Gravity.START))
            // The drawer's pager uses a DrawerHostAdapter, and its navigation drawer fragment has
            // been added.
            assertTrue((controller.get().findViewById<ViewPager2>(R.id.drawer_container).adapter as DrawerHostAdapter).navigationDrawerFragment.isAdded)
            // The activity made again (a rotation) has its drawer's page too.
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            // The rebuilt activity's drawer pager gets an adapter again.
            assertTrue(controller.get().findViewById<ViewPager2>(R.id.drawer_container).adapter != null)
        }
        // Runs work posted while the activity closed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun commandsSentOnTheNavigationBusReachTheMainScreen() {
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(2)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            // Search is made current first, so the commands below have to bring the main screen
            // back.
            assertTrue(FragmentNavigator.getCurrentFragment() is SearchFragment)

            // Sent from search, the profile command returns to the main screen with the profile
            // tab's container shown.
            sendNavigationCommand(NavigateToProfile())
            shadowOf(Looper.getMainLooper()).idle()
            // Kept as a reference and reused for the next checks.
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            assertTrue(main.tabAdapter!!.getCurrentContainerFragment() is ProfileContainerFragment)

            // Brings the main tab's container back.
            sendNavigationCommand(PopToNetworkRoot())
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(main.tabAdapter!!.getCurrentContainerFragment() is MainContainerFragment)

            // The network's root shows the main tab's first screen, not a profile left on its stack.
            val shown = { main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container) }
            sendNavigationCommand(NavigateToProfile(2))
            // A profile is now on top inside the current container's tab_container.
            idleUntil { shown() is ProfileFragment }
            sendNavigationCommand(PopToNetworkRoot())
            // Popping to the root removes that profile rather than just switching tabs.
            idleUntil { shown() !is ProfileFragment }
            assertTrue(shown() !is ProfileFragment)

            // So with the chat tab picked and a space over the tabs: the main tab shows again, at its first screen.
            sendNavigationCommand(NavigateToProfile(2))
            // Waits for the profile to be on the main tab's stack before the chat tab is picked
            // and a space is opened above.
            idleUntil { shown() is ProfileFragment }
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(1)!!.select()
            sendNavigationCommand(NavigateToSpace(200))
            // The space must be the current fragment before the pop, so the pop starts from above
            // the tabs.
            idleUntil { FragmentNavigator.getCurrentFragment() is SolmeBexFragment }
            sendNavigationCommand(PopToNetworkRoot())
            // Looked up again on each poll rather than reusing main, so whichever
            // LegacyMainFragment is current is the one checked.
            val again = { FragmentNavigator.getCurrentFragment() as? LegacyMainFragment }
            // Waits until the main container is current and the top of its tab_container is not a
            // profile. Safe calls with `== true` count any missing piece as not yet done.
            idleUntil { again()?.currentContainer()?.childFragmentManager?.findFragmentById(R.id.tab_container)?.let { it !is ProfileFragment && again()!!.currentContainer() is MainContainerFragment } == true }
            // Tab 0 is also the selected tab, not just the shown container.
            assertTrue(again()!!.currentContainer() is MainContainerFragment && controller.get().findViewById<TabLayout>(R.id.main_tabs).selectedTabPosition == 0)

            // A space whose answer comes after a switch to another network is the other network's: it doesn't open over the new one's screen.
            App.switchToNetwork(null, 101, null)
            // Called after the switch and again after the command below, so each step's requests
            // are made before the next step starts.
            api.awaitCalls()
            // Executed on the main fragment directly while the switch to network 101 is still
            // settling.
            again()!!.execute(NavigateToSpace(200))
            api.awaitCalls()
            // The space's answers are awaited only after network 101 is current, so they arrive
            // after the switch.
            idleUntil { Network.current().id == 101L }
            api.awaitAnswers()
            // The old network's space did not open; the main screen is still current.
            assertTrue(FragmentNavigator.getCurrentFragment() is LegacyMainFragment)
        }
        // Runs work posted while the activity closed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A step ticked just before a switch to another network, answered after it (saved or refused), is not the new network's: its checklist keeps its totals, and no completion popup shows. */
    @Test
    fun aStepTickedBeforeANetworkSwitchLeavesTheNewNetworksChecklist() = listOf(false, true).forEach { refused ->
        // Turners has a checklist of its own while the tick is saved, none while it is refused.
        val turners = api.server.data.getAsJsonArray("networks")[1].asJsonObject
        // Both runs share one test server, so the checklist added to networks[1] in the saved run
        // is removed again for the refused run. The saved run gives it two steps, ids 5 and 6.
        if (refused) turners.remove("welcomeChecklist") else turners.add("welcomeChecklist", JsonParser.parseString("""[{"id": 5, "title": "Turn a bowl"}, {"id": 6, "title": "Post a bowl"}]"""))
        // The controller is used to find the checklist row, looked up again on each read.
        MainActivityTest.startMainScreen().use { controller ->
            val row = { controller.get().findViewById<TabLayout>(R.id.main_tabs).let { tabs -> (tabs.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(tabs) - 1) } as TextView } }
            // Waits for the first network's checklist before opening it.
            idleUntil { row().visibility == View.VISIBLE }
            row().performClick()
            // Runs the opening of the checklist screen before its last step's box is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            val screen = FragmentNavigator.getCurrentFragment().requireView() as ViewGroup
            // The tick's answer is held back until the switch is done: a second stand-in (without Makers' checklist when refusing) answers once let go.
            val slow = ApiServer.start().apply { if (refused) data.getAsJsonArray("networks")[0].asJsonObject.remove("welcomeChecklist") }
            try {
                // For as long as this block holds slow's lock, the tick's answer from slow stays
                // back, as the comment above describes.
                synchronized(slow) {
                    // Only the tick's request, made during the click, is sent to slow.
                    System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, slow.baseUrl)
                    screen.getChildAt(screen.childCount - 1).findViewById<CheckBox>(R.id.checklist_item_check_box).performClick()
                    // Restored before the switch, so the switch and everything after it use the
                    // main test server.
                    System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, api.server.baseUrl)
                    App.switchToNetwork(null, 101, null)
                    // In the saved run Turners has a checklist, so its row has to show too. In the
                    // refused run Turners has none, so only the network id is awaited.
                    idleUntil { Network.current().id == 101L && (refused || row().visibility == View.VISIBLE) }
                }
                // slow's lock has been released above, so its late answer can arrive; this waits
                // for the answers to come in.
                api.awaitAnswers()
                // No completion popup has opened on top; the main screen is still current.
                assertTrue(FragmentNavigator.getCurrentFragment() is LegacyMainFragment)
                // Turners' own 2 steps show 0 done: the tick on the first network's step is not
                // counted.
                if (!refused) assertEquals(row().context.getString(R.string.main_welcome_checklist_progress, 0, 2), row().text)
            } finally {
                // slow is stopped even when an assertion fails, before the next run starts another
                // server.
                slow.stop()
            }
        }
        // Runs work posted while the activity closed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aChatMemberRowOpensThatMembersProfileOnTheCurrentTabAndBackLeavesIt() {
        MainActivityTest.startMainScreen().use {
            // Taken before the member screen opens, so the check below is made on this same main
            // screen.
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            // Space 701 is the chat space whose members are listed.
            ConversationMemberFragment.create(spaceId = 701).show()
            // runCatching lets the poll go on while the current fragment cannot be read. The wait
            // ends once both members are loaded.
            idleUntil { (runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? ConversationMemberFragment)?.chatStartMembers?.items?.size == 2 }
            (FragmentNavigator.getCurrentFragment() as ConversationMemberFragment).recyclerComponent.recycler.run {
                // Gives the recycler a 1080 by 1920 size and lays it out, so its rows exist as
                // children before the first one is tapped.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
                // Taps the first row.
                getChildAt(0).performClick()
            }
            // Reads what sits on top of the current container's tab_container.
            val shown = { main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container) }
            idleUntil { shown() is ProfileFragment }
            // The profile's first child is a Compose root; its unmerged semantics tree holds the
            // shown texts.
            val root = ((shown()!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
            // Collects every Text value in the tree, node first, then its children.
            fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
            // The profile shown is the member the first row belongs to.
            assertTrue("Ben Joiner" in texts(root))
            // The main tab stays picked, so the profile opened on the current tab.
            assertTrue(main.tabAdapter!!.mainTab.isSelected)

            // Sent through the activity's back dispatcher.
            it.get().onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            // Back removes the profile and the activity keeps running.
            assertTrue(shown() !is ProfileFragment && !it.get().isFinishing)
        }
        // Runs work posted while the activity closed.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
