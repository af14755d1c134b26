/*
 * Drives the main screen's navigation drawer under Robolectric against the API rule's server,
 * clicking the drawer's Compose rows through their semantics actions and checking which fragment,
 * dialog, activity or network results. Each test opens the main screen inside use, polls with
 * idleUntil until the wanted rows or screens appear, and idles the main looper once more after the
 * controller is closed. No frames are drawn on their own, so several tests draw the window's decor
 * view onto a throwaway bitmap inside the poll so that layout and the drawer's animation move on.
 * The private row helper walks the drawer fragment's semantics tree, and the network tests edit
 * the server's JSON data before making the app load again.
 */
package com.syrino.android.features.drawer.pages

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.features.drawer.DrawerHostAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextLayoutResult
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.drawerlayout.widget.DrawerLayout
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.managers.App
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.settings.fragments.SettingsPersonalFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.dialogs.LegacySmallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.app.managers.AppConfig
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ComposableNavigationDrawerTest {
    /**
     * Tests edit this rule's server data directly (networks, collections, their names) before the
     * app fetches it again; JUnit makes a fresh test instance, and so a fresh rule, for each test
     * method.
     */
    @get:Rule val api = ApiServerRule()

    @Test
    fun aCollectionRowOpensTheCollectionAndTheDrawerCloses() {
        MainActivityTest.startMainScreen().use { controller ->
            val activity = controller.get()
            val drawer = activity.findViewById<DrawerLayout>(R.id.main_drawer)
            // The rows are Compose content that appears some time after the drawer opens, so they
            // are polled for through row() and never looked up just once.
            activity.openDrawer(false)
            idleUntil { row(activity, "Groups") != null }
            assertNotNull(row(activity, "Makers", heading = true))
            // Compose rows are semantics nodes, not Views, so the click runs the node's OnClick
            // action directly instead of calling performClick.
            row(activity, "Groups")!!.config[SemanticsActions.OnClick].action!!()
            // No frames are drawn here: the drawer's close animation settles as the window is drawn.
            val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
            // Each poll draws the window again so the close animation can advance; both conditions
            // must hold, since the collection screen can be showing while the drawer is still
            // open.
            idleUntil { activity.window.decorView.draw(canvas); FragmentNavigator.isShowingFragment(SolmeBexCollectionFragment::class.java) && !drawer.isDrawerOpen(Gravity.START) }
            assertTrue(FragmentNavigator.isShowingFragment(SolmeBexCollectionFragment::class.java))
            assertFalse(drawer.isDrawerOpen(Gravity.START))
            // It is the collection picked: its spaces show.
            val spaces = { ArrayList<View>().also { FragmentNavigator.getCurrentFragment().requireView().findViewsWithText(it, "Metalwork", View.FIND_VIEWS_WITH_TEXT) } }
            idleUntil { spaces().isNotEmpty() }
            assertTrue(spaces().isNotEmpty())
            // Picked again while it shows, it doesn't open a second time over itself (Back showed it again).
            val shown = FragmentNavigator.getCurrentFragment()
            activity.openDrawer(false)
            idleUntil { row(activity, "Groups") != null }
            row(activity, "Groups")!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { activity.window.decorView.draw(canvas); !drawer.isDrawerOpen(Gravity.START) }
            // If the second pick had stacked another copy of the collection screen, one Back would
            // leave a copy showing and the assertion below would fail.
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { !shown.isAdded }
            assertFalse(FragmentNavigator.isShowingFragment(SolmeBexCollectionFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aNetworkSwitchLoadsTheDrawerAgain() {
        MainActivityTest.startMainScreen().use { controller ->
            val switchRow = { row(controller.get(), controller.get().getString(R.string.menu_switch_networks)) }
            idleUntil { row(controller.get(), "Groups") != null && switchRow() != null }
            // Renames the first network's first collection on the server only, so the new "Clubs"
            // row proves the drawer was filled from a fresh fetch rather than from what it already
            // held.
            api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("solmeBexCollections")[0].asJsonObject.addProperty("name", "Clubs")
            // Left with one network, the member is offered no switch.
            api.server.data.getAsJsonArray("networks").remove(1)
            // Switching to network id 100 makes the app fetch the networks and the drawer's data
            // again from the edited server data.
            App.switchToNetwork(null, 100, null)
            idleUntil { row(controller.get(), "Clubs") != null }
            assertNotNull(row(controller.get(), "Clubs"))
            // Waits until the server has answered every pending call, so the missing switch row
            // below comes from the new one-network answer and not from a load still in flight.
            api.awaitAnswers()
            idleUntil { switchRow() == null }
            assertNull(switchRow())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSwitchNetworksRowOpensTheSwitcherWhosePickBecomesCurrent() {
        MainActivityTest.startMainScreen().use { controller ->
            val activity = controller.get()
            idleUntil { row(activity, activity.getString(R.string.menu_switch_networks)) != null }
            // Opens the network switcher, a LegacySmallDialog found by its "SmallDialog" tag,
            // whose buttons are the member's networks.
            row(activity, activity.getString(R.string.menu_switch_networks))!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { activity.supportFragmentManager.findFragmentByTag("SmallDialog") != null }
            val buttons = ArrayList<View>().also { (activity.supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView().findViewsWithText(it, "Turners", View.FIND_VIEWS_WITH_TEXT) }
            buttons.single().performClick()
            idleUntil { row(activity, "Turners", heading = true) != null }
            // Picking the "Turners" button makes network 101 the current one, and its name becomes
            // the drawer's heading.
            assertEquals(101L, Network.current().id)
            // It is the network the next start opens.
            assertEquals(101L, activity.getSharedPreferences(MainActivity.SESSION_PREFS, android.content.Context.MODE_PRIVATE).getLong(MainActivity.NETWORK_ID, 0))
            assertNotNull(row(activity, "Turners", heading = true))
            // The other network's main screen is gone: Back leaves the app.
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            // Finishing on the first Back shows that no screen of the previous network stayed on
            // the back stack under the new main screen.
            assertTrue(activity.isFinishing)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSwitchFromAScreenOverTheMainScreenLeavesNoneOfTheOtherNetworksScreens() {
        MainActivityTest.startMainScreen().use { controller ->
            val activity = controller.get()
            activity.openDrawer(false)
            idleUntil { row(activity, activity.getString(R.string.title_settings)) != null }
            row(activity, activity.getString(R.string.title_settings))!!.config[SemanticsActions.OnClick].action!!()
            val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
            idleUntil { activity.window.decorView.draw(canvas); FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java) && !activity.findViewById<DrawerLayout>(R.id.main_drawer).isDrawerOpen(Gravity.START) }
            row(activity, activity.getString(R.string.menu_switch_networks))!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { activity.supportFragmentManager.findFragmentByTag("SmallDialog") != null }
            val buttons = ArrayList<View>().also { (activity.supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView().findViewsWithText(it, "Turners", View.FIND_VIEWS_WITH_TEXT) }
            // Answered while the app is in the background (it threw popping Makers' screens): the switch shows once the app shows again.
            synchronized(api.server) { buttons.single().performClick(); controller.pause().stop() }
            // While the activity is stopped, the navigator queues the switch in pendingActions
            // instead of changing fragments at once.
            idleUntil { FragmentNavigator.pendingActions.isNotEmpty() }
            // Restarting and resuming lets the navigator run the queued switch, after which the
            // new network's heading appears.
            controller.restart().resume()
            idleUntil { row(activity, "Turners", heading = true) != null }
            // Makers' settings went with its main screen: Back leaves the app.
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java))
            assertTrue(activity.isFinishing)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On a phone held sideways too: the rows below the drawer's height scroll into view. */
    @Test
    @Config(qualifiers = "w640dp-h320dp-land")
    fun theSettingsRowsOpenTheNetworksAndTheMembersSettings() {
        MainActivityTest.startMainScreen().use { controller ->
            val activity = controller.get()
            // Each pair is a row title and the screen it must open; the drawer is opened again for
            // every pair because picking a row takes the member away from it.
            listOf(R.string.title_settings to SettingsRootFragment::class.java, R.string.title_settings_personal to SettingsPersonalFragment::class.java).forEach { (title, screen) ->
                activity.openDrawer(false)
                // Laid out as the window is drawn, below the network's collections too, the row keeps its height: the drawer scrolls to it.
                idleUntil { activity.window.decorView.draw(Canvas(Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888))); row(activity, activity.getString(title)) != null && row(activity, "Groups") != null }
                // A zero height would mean the row was squeezed out in the 320dp-tall window
                // instead of being scrolled to.
                assertTrue(row(activity, activity.getString(title))!!.size.height > 0)
                row(activity, activity.getString(title))!!.config[SemanticsActions.OnClick].action!!()
                idleUntil { FragmentNavigator.isShowingFragment(screen) }
                assertTrue(FragmentNavigator.isShowingFragment(screen))
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theGoLiveRowStartsTheNetworksBroadcast() {
        MainActivityTest.startMainScreen().use { controller ->
            val activity = controller.get()
            activity.openDrawer(false)
            idleUntil { row(activity, "Go live") != null }
            row(activity, "Go live")!!.config[SemanticsActions.OnClick].action!!()
            // peek is used inside the poll so the waiting doesn't use up the started intent;
            // nextStartedActivity below then takes it.
            idleUntil { shadowOf(activity.application).peekNextStartedActivity() != null }
            assertEquals(LiveBroadcastActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component?.className)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNetworkDetailsRowOpensTheNetworksAboutWhoseWebsiteRowOpensTheBrowser() {
        MainActivityTest.startMainScreen().use { controller ->
            val activity = controller.get()
            activity.openDrawer(false)
            idleUntil { row(activity, "See network details") != null }
            row(activity, "See network details")!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { FragmentNavigator.isShowingFragment(AboutNetworkFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(AboutNetworkFragment::class.java))
            // Flattens the view tree depth-first, each view before its children, so the search
            // below also reaches text inside nested layouts.
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            val website = { views(FragmentNavigator.getCurrentFragment().requireView()).firstOrNull { (it as? TextView)?.text?.toString() == "Visit website" } }
            idleUntil { website() != null }
            // The "Visit website" text need not be clickable itself, so the walk goes up through
            // its parents to the first view that has a click listener.
            generateSequence(website()!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            // shadowOf(activity) records the intent the click started; its data string is the
            // address that was opened.
            assertEquals("https://makers.example.test", shadowOf(activity).nextStartedActivity.dataString)
            // The host's Manage group opens the network's web settings.
            generateSequence(views(FragmentNavigator.getCurrentFragment().requireView()).first { (it as? TextView)?.text?.toString() == "Manage group" }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            idleUntil { FragmentNavigator.isShowingFragment(WebFragment::class.java) }
            // The web screen receives its address as the "url" argument, built from
            // AppConfig.webUrl and the current network's id, 100.
            assertEquals(AppConfig.webUrl + "networks/100/settings", FragmentNavigator.getCurrentFragment().requireArguments().getString("url"))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** By day, the network's name and the switch-networks row (drawn in the colour for text on the network's colour) sit on the network's colour, the other rows on the drawer's surface: each reads on what is drawn behind it. */
    @Test
    fun theDrawersTextsReadOnWhatIsDrawnBehindThem() {
        MainActivityTest.startMainScreen().use { controller ->
            val activity = controller.get()
            activity.openDrawer(false)
            idleUntil { row(activity, "Groups") != null }
            val pager = activity.findViewById<ViewPager2>(R.id.drawer_container)
            // The drawer fragment's first child is its Compose host; cast to ViewRootForTest, it
            // gives the semantics owner whose tree is searched.
            val root = ((pager.adapter as DrawerHostAdapter).navigationDrawerFragment.view as ViewGroup).getChildAt(0) as ViewRootForTest
            // Searches the unmerged tree depth-first for a node that can report a text layout and
            // whose Text list holds name exactly, so it stops at the text node itself rather than
            // at the row that merges it.
            fun text(n: SemanticsNode, name: String): SemanticsNode? = n.takeIf { SemanticsActions.GetTextLayoutResult in it.config && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == name } == true }
                ?: n.children.firstNotNullOfOrNull { text(it, name) }
            // The nearest background drawn behind a text, else the drawer's own.
            fun behind(n: SemanticsNode) = generateSequence(n.layoutInfo) { it.parentInfo }.flatMap { it.getModifierInfo() }.map { it.modifier }.firstOrNull { it.javaClass.simpleName == "BackgroundElement" }
                ?.let { Color((it.javaClass.getDeclaredField("color").apply { isAccessible = true }.get(it) as Long).toULong()) } ?: Color((pager.background as ColorDrawable).color)
            // Filling the list through the GetTextLayoutResult action yields one layout once the
            // text has been laid out; singleOrNull gives null until then, which keeps the poll
            // below going.
            val layout = { name: String -> text(root.semanticsOwner.unmergedRootSemanticsNode, name)?.let { n -> ArrayList<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.singleOrNull() } }
            // No frames are drawn here: the drawer's texts are laid out as the window is drawn.
            val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
            val names = listOf("Makers", activity.getString(R.string.menu_switch_networks), "See network details", "Go live")
            // The poll ends only once all four texts have a layout, so the loop below can use
            // non-null assertions.
            idleUntil { activity.window.decorView.draw(canvas); names.all { layout(it) != null } }
            for (name in names) {
                val node = text(root.semanticsOwner.unmergedRootSemanticsNode, name)!!
                // It shows: the network's banner (none here) doesn't take all the drawer's height.
                assertFalse(name, node.boundsInRoot.isEmpty)
                // The colour the text is drawn in, read from its layout's style rather than from
                // the theme.
                val color = layout(name)!!.layoutInput.style.color
                // behind() climbs the node's layout parents, takes the first modifier whose class
                // is named BackgroundElement, reads its private color field by reflection as a
                // packed Long, and falls back to the pager's ColorDrawable colour; sorting puts
                // the lighter luminance first whichever side it is on.
                val (hi, lo) = listOf(color.luminance(), behind(node).luminance()).sortedDescending()
                // The WCAG contrast ratio must reach 4.5: white text (luminance 1) on black (0)
                // gives 1.05 / 0.05 = 21, while luminances 0.2 and 0 give 0.25 / 0.05 = 5, which
                // still passes.
                assertTrue(name, (hi + 0.05f) / (lo + 0.05f) >= 4.5f)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The drawer's clickable row (or [heading]) showing [name], if any. */
    private fun row(activity: MainActivity, name: String, heading: Boolean = false): SemanticsNode? {
        // Returns null while the drawer fragment has no view yet, so polls built on row() keep
        // waiting instead of throwing.
        val content = (activity.findViewById<ViewPager2>(R.id.drawer_container).adapter as DrawerHostAdapter).navigationDrawerFragment.view as ViewGroup? ?: return null
        // Depth-first, each node before its children: in heading mode a node needs the Heading
        // property, otherwise the OnClick action, and one of its texts must equal name exactly.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { (if (heading) SemanticsProperties.Heading in it.config else SemanticsActions.OnClick in it.config) && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == name } == true }
                ?: n.children.firstNotNullOfOrNull { find(it) }
        // Unlike the unmerged search used for text colours, this uses the merged tree, so a
        // clickable row's Text includes the texts of its children and can be found by its label.
        return find((content.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
    }
}
