package com.syrino.android.app.navigation.bottom

import com.syrino.android.contexts.MainActivityTest.Companion.madeAgain
import androidx.viewpager2.widget.ViewPager2
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.utils.sendNavigationCommand
import androidx.lifecycle.lifecycleScope
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.app.navigation.commands.NavigateToSpace
import androidx.drawerlayout.widget.DrawerLayout
import android.view.Gravity
import android.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import com.syrino.android.app.theme.StaticColors
import android.graphics.Bitmap
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeTest
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel.MainTabs
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.features.flexspaces.api.SolmeBexConversationVisibilityChangedEvent
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistVisibilityChangedEvent
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.features.notifications.NotificationManager
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import coil.Coil
import coil.ImageLoader
import coil.intercept.Interceptor
import coil.request.ImageResult
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    @get:Rule val api = ApiServerRule()

    /** Lets coroutines, fragment transactions and Compose frames run. */
    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /** A network with MOBILE_HOME_NAV on gets the Compose main screen when it becomes current. */
    private fun showMainFragment(): MainFragment {
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("transitionalFeatureFlags").add("mobile_home_nav")
        App.switchToNetwork(null, 100, null)
        idleUntil { FragmentNavigator.isShowingFragment(MainFragment::class.java) }
        settle()
        // Its home navigation page is the drawer: the activity's drawer has no page (DrawerHostAdapter).
        assertEquals(0, MBApplication.getMainActivity().findViewById<ViewPager2>(R.id.drawer_container).adapter!!.itemCount)
        return FragmentNavigator.getCurrentFragment() as MainFragment
    }

    /** The bottom bar's tabs, in its order. */
    private fun tabs(main: MainFragment): List<SemanticsNode> {
        fun find(n: SemanticsNode): List<SemanticsNode> =
            listOfNotNull(n.takeIf { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }) + n.children.flatMap { find(it) }
        return find(((main.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
    }

    @Test
    fun theTabsAndTheAppsCommandsSwitchTabsAndTheMainTabAgainShowsTheHomeNavigation() {
        // The app starts on the Compose main screen, its first screen.
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("transitionalFeatureFlags").add("mobile_home_nav")
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SESSION_PREFS, Context.MODE_PRIVATE).edit().putLong(MainActivity.NETWORK_ID, 100).commit()
        // The Home tab's icon is the network's avatar, in colour while it is picked, grey while another is (MainTab): the images asked for are kept.
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.run { addProperty("lightAvatarUrl", "https://img.test/net.png"); addProperty("greyLightAvatarUrl", "https://img.test/net-grey.png") }
        val images = Collections.synchronizedList(ArrayList<String>())
        Coil.setImageLoader(ImageLoader.Builder(RuntimeEnvironment.getApplication()).components {
            add(object : Interceptor { override suspend fun intercept(chain: Interceptor.Chain): ImageResult = chain.proceed(chain.request.also { images += it.data.toString() }) })
        }.build())
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            idleUntil { FragmentNavigator.isShowingFragment(MainFragment::class.java) }
            settle()
            val main = FragmentNavigator.getCurrentFragment() as MainFragment
            val model = main.viewModel
            assertEquals(MainTabs.HOME_NAV.ordinal, model.pagerState.currentPage)
            // Started on it (no tabbed screen before it), its home navigation lists the network's collections (DrawerActions 1).
            fun groups(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Groups" } == true || n.children.any(::groups)
            val collectionsShown = { groups(((main.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            idleUntil { settle(); collectionsShown() }
            assertTrue(collectionsShown())
            val steps = listOf(
                model.chatTab to (ChatContainerFragment::class to R.string.conversations_title),
                model.notificationsTab to (NotificationContainerFragment::class to R.string.notifications_title),
                model.profileTab to (ProfileContainerFragment::class to R.string.profile_title),
                model.mainTab to (MainContainerFragment::class to R.string.feed_title),
            )
            for ((tab, container) in steps) {
                tabs(main)[model.bottomTabs.indexOf(tab)].config[SemanticsActions.OnClick].action!!()
                settle()
                assertEquals(listOf(tab), model.bottomTabs.filter { it.isSelected })
                if (tab == model.chatTab) idleUntil { main.requireView().draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))); settle(); "https://img.test/net-grey.png" in images }
                val shown = main.childFragmentManager.findFragmentById(tab.tabId)!!
                assertEquals(container.first, shown::class)
                assertEquals(shown.getString(container.second), shown.requireView().run { findViewById<TextView>(R.id.screen_title) ?: findViewById(R.id.title_text_view) }.text)
                // Picking a tab leaves the home navigation for the main content.
                assertEquals(MainTabs.MAIN_CONTENT.ordinal, model.pagerState.currentPage)
            }
            assertTrue(images.toString(), images.containsAll(listOf("https://img.test/net.png", "https://img.test/net-grey.png")))
            Coil.reset()
            // The main tab picked again opens the drawer: here the home navigation page.
            tabs(main)[0].config[SemanticsActions.OnClick].action!!()
            settle()
            assertEquals(MainTabs.HOME_NAV.ordinal, model.pagerState.currentPage)
            // The member's own profile and the network's root select their tabs.
            sendNavigationCommand(NavigateToProfile())
            settle()
            assertEquals(listOf(model.profileTab), model.bottomTabs.filter { it.isSelected })
            sendNavigationCommand(PopToNetworkRoot())
            settle()
            assertEquals(listOf(model.mainTab), model.bottomTabs.filter { it.isSelected })
            // So does one's own profile sent over a space's screen (the main screen's view is made again as it shows).
            sendNavigationCommand(NavigateToSpace(201))
            idleUntil { FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
            sendNavigationCommand(NavigateToProfile())
            idleUntil { settle(); model.profileTab.isSelected }
            assertEquals(listOf(model.profileTab), model.bottomTabs.filter { it.isSelected })
            // Asked for from the home navigation page (a swipe there) with its tab still picked, the profile shows.
            main.lifecycleScope.launch { model.showHomeNav() }
            settle()
            sendNavigationCommand(NavigateToProfile())
            idleUntil { settle(); model.pagerState.currentPage == MainTabs.MAIN_CONTENT.ordinal }
            assertEquals(MainTabs.MAIN_CONTENT.ordinal, model.pagerState.currentPage)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On the home navigation page, the Home tab and Back each show the main content (Back as it closes the tabbed screen's drawer, which a switch from an open one shuts). */
    @Test
    fun theHomeTabAndBackLeaveTheHomeNavigationForTheMainContent() {
        MainActivityTest.startMainScreen().use {
            it.get().openDrawer(false)
            val main = showMainFragment()
            // The drawer's close animation settles as the window is drawn.
            val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
            idleUntil { it.get().window.decorView.draw(canvas); !it.get().findViewById<DrawerLayout>(R.id.main_drawer).isDrawerOpen(Gravity.START) }
            val model = main.viewModel
            assertEquals(MainTabs.HOME_NAV.ordinal, model.pagerState.currentPage)
            tabs(main)[0].config[SemanticsActions.OnClick].action!!()
            settle()
            assertEquals(MainTabs.MAIN_CONTENT.ordinal, model.pagerState.currentPage)
            tabs(main)[0].config[SemanticsActions.OnClick].action!!()
            settle()
            assertEquals(MainTabs.HOME_NAV.ordinal, model.pagerState.currentPage)
            it.get().onBackPressedDispatcher.onBackPressed()
            settle()
            assertEquals(MainTabs.MAIN_CONTENT.ordinal, model.pagerState.currentPage)
            assertFalse(it.get().isFinishing)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Another member's profile shows on the main tab; a screen opened over the main screen leaves the tabs' screens in place: Back comes back to the profile opened on the main tab; the tab commands close it. */
    @Test
    fun aScreenOverTheMainScreenLeavesTheTabsScreensInPlace() {
        MainActivityTest.startMainScreen().use {
            val main = showMainFragment()
            val shown = { main.currentContainer()?.childFragmentManager?.findFragmentById(R.id.tab_container) }
            sendNavigationCommand(NavigateToProfile(2))
            idleUntil { shown() is ProfileFragment }
            // Asked for from the home navigation page (the screen's first), the profile shows: the main content (it stayed behind that page).
            idleUntil { settle(); main.viewModel.pagerState.currentPage == MainTabs.MAIN_CONTENT.ordinal }
            assertEquals(MainTabs.MAIN_CONTENT.ordinal, main.viewModel.pagerState.currentPage)
            SettingsRootFragment().show()
            idleUntil { FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java) }
            it.get().onBackPressedDispatcher.onBackPressed()
            idleUntil { settle(); shown()?.isResumed == true }
            assertTrue(shown() is ProfileFragment)
            // Sent while a screen covers the main screen (its tabs' containers stopped), the profile tab's command and then the network root's each close it and pick their tab, the main tab at its first screen.
            SettingsRootFragment().show()
            idleUntil { FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java) }
            sendNavigationCommand(NavigateToProfile())
            idleUntil { settle(); main.viewModel.currentTab == main.viewModel.profileTab }
            SettingsRootFragment().show()
            idleUntil { FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java) }
            // This one sent while the app is in the background (an answer taken then; it threw on the stopped screens): carried out once the app shows again.
            it.pause().stop()
            sendNavigationCommand(PopToNetworkRoot())
            settle()
            it.restart().resume()
            idleUntil { settle(); main.viewModel.currentTab == main.viewModel.mainTab && shown() != null && shown() !is ProfileFragment }
            assertEquals(main.viewModel.mainTab to false, main.viewModel.currentTab to (shown() is ProfileFragment))
            // Answered after a turn, the profile shows on the main screen made again (the one that asked is gone).
            synchronized(api.server) { sendNavigationCommand(NavigateToProfile(2)); settle(); it.recreate() }
            val again = { (it.get().mainScreen as MainFragment).currentContainer()?.childFragmentManager?.findFragmentById(R.id.tab_container) }
            idleUntil { settle(); again() is ProfileFragment }
            assertTrue(again() is ProfileFragment)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The member's first notifications load with the screen (DeliverNextNotification): the Notifications tab's badge shows the unread count before it is opened. */
    @Test
    fun theNotificationsTabsBadgeCountsTheUnreadOnesFromTheStart() {
        MainActivityTest.startMainScreen().use {
            val main = showMainFragment()
            fun badge(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "1" } == true || n.children.any(::badge)
            val root = { ((main.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode }
            idleUntil { settle(); badge(root()) }
            assertEquals(1, NotificationManager.getUnreadNotificationsCount())
            assertTrue(badge(root()))
            // A network switched to counts its own: those loaded before are forgotten and its first page loads.
            api.server.data.add("notifications", JsonParser.parseString("""[{"id": 11}, {"id": 12}, {"id": 13}]""").asJsonArray)
            App.switchToNetwork(null, 100, null)
            idleUntil { settle(); NotificationManager.getUnreadNotificationsCount() == 3 }
            assertEquals(listOf(11L, 12L, 13L), NotificationManager.items.map { it.id })
        }
        shadowOf(Looper.getMainLooper()).idle()
        // So does a new start of the app: the notifications as they now stand, not those the last start loaded.
        api.server.data.add("notifications", JsonParser.parseString("""[{"id": 14}]""").asJsonArray)
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            idleUntil { settle(); NotificationManager.items.map { it.id } == listOf(14L) }
            assertEquals(listOf(14L), NotificationManager.items.map { it.id })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** While a feed card's slider (a hot/cold poll, TouchHandler 1) has the finger, the main screen's pages don't swipe (MainFragmentModel.isInnerElementConsumingTouches). */
    @Test
    fun aFeedSliderHeldStopsThePagesSwiping() {
        api.server.data.getAsJsonArray("posts").add(JsonParser.parseString("""{"id": 503, "type": "poll", "pollType": "hot_cold", "spaceId": 200, "title": "How warm?", "creator": {"id": 1}}"""))
        MainActivityTest.startMainScreen().use { controller ->
            val main = showMainFragment()
            val feed = { controller.get().findViewById<View>(R.id.screen_title)?.parent as? ViewGroup }
            idleUntil { feed()?.childCount == 5 }
            val slider = feed()!!.getChildAt(3).findViewById<View>(R.id.balloon_imageview).parent as View
            fun swipes(n: SemanticsNode): Boolean = (SemanticsActions.ScrollBy in n.config && SemanticsProperties.HorizontalScrollAxisRange in n.config) || n.children.any(::swipes)
            val pages = { swipes(((main.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            assertTrue(pages())
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            settle()
            assertFalse(pages())
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 10f, 10f, 0))
            settle()
            assertTrue(pages())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun appEventsReachTheMainScreenThroughItsCollectors() {
        MainActivityTest.startMainScreen().use {
            val main = showMainFragment()
            fun send(event: com.syrino.android.app.events.Event) = MBApplication.eventBus.send(event, main.lifecycleScope).also { settle() }
            // The network as the app has it once its loads have answered (a later answer would replace it).
            api.awaitAnswers()

            Network.current().onlineLiveSpaces.dynamicAdd(LiveSpace().apply { setId(7); setName("Studio") })
            send(GlobalLiveSpacesRefreshedEvent)
            val header = main.headerComponent.rootView as TextView
            idleUntil { settle(); header.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, header.visibility)
            assertEquals(main.getString(R.string.main_live_spaces, "Studio"), header.text)
            // The broadcast over, the checklist row (steps left) shows again in the header's place.
            Network.current().onlineLiveSpaces.items.clear()
            send(GlobalLiveSpacesRefreshedEvent)
            idleUntil { settle(); main.viewModel.showWelcomeChecklist }
            assertTrue(main.viewModel.showWelcomeChecklist)

            send(SolmeBexConversationVisibilityChangedEvent(true))
            assertFalse(main.viewModel.showBottomTabs)
            send(SolmeBexConversationVisibilityChangedEvent(false))
            assertTrue(main.viewModel.showBottomTabs)

            // While the checklist shows, its row doesn't open it again.
            val row = main.welcomeChecklistComponent.rootView
            send(WelcomeChecklistVisibilityChangedEvent(true))
            row.performClick()
            settle()
            assertFalse(FragmentNavigator.isShowingFragment(WelcomeChecklistFragment::class.java))
            send(WelcomeChecklistVisibilityChangedEvent(false))
            row.performClick()
            settle()
            assertTrue(FragmentNavigator.isShowingFragment(WelcomeChecklistFragment::class.java))
            // Back on the main screen, its view is made again with the current tab's container.
            FragmentNavigator.handleBackPressed()
            settle()
            val back = FragmentNavigator.getCurrentFragment() as MainFragment
            assertTrue(back.childFragmentManager.findFragmentById(R.id.nav_main_tab) is MainContainerFragment)
            Network.current().onlineLiveSpaces.items.clear()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The checklist row, once the checklist loaded (MultiAction 2), opens it: its detail card closes (IndexedCardAction 11); the
     * last open step ticked is saved (RunActionConsumer 14), the completion popup shows (IndexedAction 23) and its Done closes the checklist (22).
     */
    @Test
    fun theChecklistRowOpensTheChecklistWhoseLastStepTickedCompletesIt() {
        MainActivityTest.startMainScreen().use {
            val main = showMainFragment()
            val row = main.welcomeChecklistComponent.rootView as TextView
            idleUntil { settle(); row.visibility == View.VISIBLE }
            assertEquals(main.getString(R.string.main_welcome_checklist_progress, 1, 2), row.text)
            row.performClick()
            settle()
            val screen = (FragmentNavigator.getCurrentFragment() as WelcomeChecklistFragment).requireView() as ViewGroup
            val close = screen.findViewById<View>(R.id.close_button)
            close.performClick()
            assertEquals(View.GONE, (close.parent as View).visibility)
            assertFalse(User.current().shouldShowWelcomeChecklistDetail)
            // Saved on the stand-in, so the card stays closed at the next start too.
            idleUntil { !api.server.data.getAsJsonObject("user")["shouldShowWelcomeChecklistDetail"].asBoolean }
            assertFalse(api.server.data.getAsJsonObject("user")["shouldShowWelcomeChecklistDetail"].asBoolean)
            // The member loaded again (as the Profile tab does), the card stays closed.
            User.current().refresh()
            api.awaitAnswers(); settle()
            assertFalse(User.current().shouldShowWelcomeChecklistDetail)
            // A tick the stand-in refuses (its step's id changed there) is taken back.
            val step = api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("welcomeChecklist")[1].asJsonObject
            val stepId = step["id"]
            step.addProperty("id", 999)
            val box = screen.children.last().findViewById<android.widget.CompoundButton>(R.id.checklist_item_check_box)
            box.performClick()
            idleUntil { settle(); !box.isChecked }
            assertFalse(box.isChecked)
            step.add("id", stepId)
            screen.children.last().findViewById<View>(R.id.checklist_item_check_box).performClick()
            idleUntil { settle(); FragmentNavigator.isShowingFragment(WelcomeChecklistCompleteDialog::class.java) }
            assertTrue(api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("welcomeChecklist")[1].asJsonObject["isCompleted"].asBoolean)
            assertEquals(2, screen.children.filterIsInstance<ProgressBar>().single().progress)
            assertFalse(main.viewModel.showWelcomeChecklist)
            FragmentNavigator.getCurrentFragment().requireView().findViewById<View>(R.id.welcome_checklist_complete_done).performClick()
            settle()
            assertTrue(FragmentNavigator.isShowingFragment(MainFragment::class.java))
            assertEquals(View.GONE, row.visibility)
        }
    }

    /** On the home navigation page (the drawer), a collection picked opens, and the main content shows (SideEffectCollector, ShowMainContentAction). */
    @Test
    fun aCollectionPickedOnTheHomeNavigationOpensOnTheMainContent() {
        MainActivityTest.startMainScreen().use {
            val main = showMainFragment()
            fun row(n: SemanticsNode): SemanticsNode? = n.takeIf { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Groups" } == true }
                ?: n.children.firstNotNullOfOrNull { row(it) }
            val groups = { row(((main.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode) }
            assertEquals(MainTabs.HOME_NAV.ordinal, main.viewModel.pagerState.currentPage)
            idleUntil { groups() != null }
            // By day the network's name, in the colour for text on the network's colour, has the network's colour behind it (the window is white).
            fun name(n: SemanticsNode): SemanticsNode? = n.takeIf { SemanticsProperties.Heading in it.config && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Makers" } == true } ?: n.children.firstNotNullOfOrNull { name(it) }
            val heading = name(((main.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)!!
            val behind = generateSequence(heading.layoutInfo) { it.parentInfo }.flatMap { it.getModifierInfo() }.map { it.modifier }.firstOrNull { it.javaClass.simpleName == "BackgroundElement" }
            assertEquals(StaticColors.black, behind?.let { Color((it.javaClass.getDeclaredField("color").apply { isAccessible = true }.get(it) as Long).toULong()) })
            assertEquals(StaticColors.white, ArrayList<TextLayoutResult>().also { heading.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color)
            groups()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { settle(); main.viewModel.pagerState.currentPage == MainTabs.MAIN_CONTENT.ordinal }
            assertEquals(MainTabs.MAIN_CONTENT.ordinal, main.viewModel.pagerState.currentPage)
            assertTrue(FragmentNavigator.isShowingFragment(SolmeBexCollectionFragment::class.java))
        }
    }

    /** Over the tabs' pages, the create button opens the creation popup (UiCallbackLambda 27), as on the tabbed screen. */
    @Test
    fun theCreateButtonOpensTheCreationPopup() {
        MainActivityTest.startMainScreen().use {
            showMainFragment()
            it.get().window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
            it.get().findViewById<View>(R.id.floating_action_button).performClick()
            settle()
            assertTrue(FragmentNavigator.isShowingFragment(GlobalCreationFragment::class.java))
        }
    }

    /** The Search tab (IndexedAction 27) opens search in the current space; the selected tab and the pager's page stay. */
    @Test
    fun theSearchTabOpensSearchAndKeepsTheSelectedTab() {
        MainActivityTest.startMainScreen().use {
            val main = showMainFragment()
            val model = main.viewModel
            val page = model.bottomTabsPagerState.currentPage
            tabs(main)[model.bottomTabs.indexOf(model.searchTab)].config[SemanticsActions.OnClick].action!!()
            settle()
            assertEquals(Spaces.getCurrentSpace().value.id, (FragmentNavigator.getCurrentFragment() as SearchFragment).spaceId)
            assertEquals(page, model.bottomTabsPagerState.currentPage)
            assertEquals(listOf(model.mainTab), model.bottomTabs.filter { it.isSelected })
        }
    }

    /** A conversation's change published on the realtime stand-in loads it (MultiCaseConsumer 2): its toast, tapped, opens it. */
    @Test
    fun aChatMessageToastOpensItsConversation() = RealtimeTest.withRealtime { realtime ->
        showMainFragment()
        assertTrue(realtime.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
        // A message's text is HTML: the toast shows it as typed.
        api.server.data.getAsJsonArray("conversations").map { it.asJsonObject }.first { it.get("id").asLong == 701L }
            .getAsJsonObject("lastMessage").addProperty("text", "Tom &amp; \"Jerry\" x&lt;y &lt;b&gt;1&lt;/b&gt;<br>line two")
        realtime.publish(Realtime.GLOBAL_CHANNEL, Realtime.CONVERSATION_EVENT, """{"id":701}""")
        idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text?.startsWith("Tom") == true }
        assertEquals("Tom & \"Jerry\" x<y <b>1</b>\nline two", (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString())
        realtime.publish(Realtime.GLOBAL_CHANNEL, Realtime.CONVERSATION_EVENT, """{"id":700}""")
        idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text == "See you at the chair class" }
        ToastUtil.popupWindow!!.contentView.performClick()
        idleUntil { FragmentNavigator.isShowingFragment(ThreadConversationDetailFragment::class.java) }
        assertEquals(700L, (FragmentNavigator.getCurrentFragment() as ThreadConversationDetailFragment).conversation.id)
        // Tapped while that chat shows already (opened from the list meanwhile), it opens no second one over it (archived there, the first stayed).
        FragmentNavigator.handleBackPressed()
        realtime.publish(Realtime.GLOBAL_CHANNEL, Realtime.CONVERSATION_EVENT, """{"id":700}""")
        idleUntil { ToastUtil.popupWindow != null }
        val chat = ThreadConversationDetailFragment.create(700).apply { show() }
        idleUntil { chat.isResumed }
        ToastUtil.popupWindow!!.contentView.performClick()
        settle()
        assertTrue(FragmentNavigator.getCurrentFragment() === chat)
    }

    /** Another tab's container pauses: the chat tab's list loads the conversations again each time the tab shows. */
    /** Turned (the activity made again), the screen still shows its tabs' screens. */
    @Test
    fun aTurnedScreenStillShowsItsTabsScreens() {
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("transitionalFeatureFlags").add("mobile_home_nav")
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SESSION_PREFS, Context.MODE_PRIVATE).edit().putLong(MainActivity.NETWORK_ID, 100).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            idleUntil { FragmentNavigator.isShowingFragment(MainFragment::class.java) }
            val main = { FragmentNavigator.getCurrentFragment() as MainFragment }
            fun texts(v: View?): List<String> = listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty())
            // What the picked tab's screen shows on screen.
            val shown = { texts(main().currentContainer()?.childFragmentManager?.findFragmentById(R.id.tab_container)?.view) }
            settle()
            tabs(main())[1].config[SemanticsActions.OnClick].action!!()
            settle()
            controller.recreate()
            idleUntil { settle(); "Conversations" in shown() }
            assertTrue("Conversations" in shown())
            // Another tab picked then shows its screen too.
            tabs(main())[0].config[SemanticsActions.OnClick].action!!()
            idleUntil { settle(); "Feed" in shown() }
            assertTrue("Feed" in shown())
            // Ended in the background on the chat tab and made again (its model new), it shows that tab, over the home navigation.
            tabs(main())[1].config[SemanticsActions.OnClick].action!!()
            idleUntil { settle(); "Conversations" in shown() }
            controller.madeAgain().use {
                idleUntil { settle(); "Conversations" in shown() }
                assertEquals(listOf(MainTabs.MAIN_CONTENT.ordinal, 1), main().viewModel.run { listOf(pagerState.currentPage, bottomTabsPagerState.currentPage) })
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theChatTabReloadsTheListEachTimeItShows() {
        MainActivityTest.startMainScreen().use {
            val main = showMainFragment()
            val model = main.viewModel
            User.current().toggleShowSpaceConversations(true, false)
            val click = { tab: BottomNavigationTab -> tabs(main)[model.bottomTabs.indexOf(tab)].config[SemanticsActions.OnClick].action!!(); settle() }
            click(model.chatTab)
            val list = { (main.childFragmentManager.findFragmentById(model.chatTab.tabId) as? ContainerFragment)?.childFragmentManager?.findFragmentById(R.id.tab_container) as? com.syrino.android.features.chat.fragments.ConversationListFragment }
            val rows = { ((list()?.view as? ViewGroup)?.getChildAt(2) as? ViewGroup)?.getChildAt(0).let { it as? ViewGroup }?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }.orEmpty() }
            idleUntil { settle(); rows().size == 2 }
            api.server.data.getAsJsonArray("conversations").remove(1)
            click(model.mainTab)
            click(model.chatTab)
            idleUntil { settle(); rows().size == 1 }
            assertEquals(listOf("Ben Joiner: See you at the chair class"), rows())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
