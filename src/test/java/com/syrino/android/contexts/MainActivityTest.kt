package com.syrino.android.contexts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import android.widget.CheckBox
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import api.ApiServerRule
import app.dispatch.SpaceAboutConsumer
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import api.idleUntil
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.imageLoader
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The app's start; also the README's start command, which prints the first screen and saves target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun appStartsAndShowsTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is MBApplication)
        startMainScreen().use { controller ->
            val activity = controller.get()
            assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
            assertSame(activity, MBApplication.getMainActivity())
            assertEquals("Ada", User.current().firstName)
            assertEquals("Makers", Network.current().name)
            assertEquals(5, activity.findViewById<TabLayout>(R.id.main_tabs).tabCount)
            // Images load through the app's own loader, which decodes GIFs and SVGs (AppActions 15).
            assertTrue(activity.imageLoader.components.decoderFactories.map { it.javaClass }.containsAll(listOf(ImageDecoderDecoder.Factory::class.java, SvgDecoder.Factory::class.java)))
            val root = activity.window.decorView
            println("FIRST SCREEN: ${FragmentNavigator.getCurrentFragment().javaClass.simpleName} ${texts(root)}")
            val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            File("target/start.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * With no network saved (a first start, or after Log out), or one that no longer loads, the start shows the launch flow once the member is in; its
     * chooser's Find your network lists the categories a new network picks from (Skip until one is picked; the pick kept over a turn), whose Next goes
     * on to sign-in with the pick kept for the network's creation; a later start whose network loads leaves the flow behind.
     */
    @Test
    fun aStartWithNoNetworkSavedShowsTheLaunchFlow() {
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SESSION_PREFS, Context.MODE_PRIVATE).edit().putLong(MainActivity.NETWORK_ID, 999).commit()
        startWithoutNetwork().use {
            idleUntil { FragmentNavigator.isShowingFragment(ExternalChooserComposeFragment::class.java) }
            // The saved network that no longer loads says so.
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog)
            fun find(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Find your network" } == true }
                ?: n.children.firstNotNullOfOrNull { find(it) }
            val findNetwork = { FragmentNavigator.getCurrentFragment().view?.let { find(((it as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) } }
            idleUntil { findNetwork() != null }
            findNetwork()!!.config[SemanticsActions.OnClick].action!!()
            fun views(v: View?): List<View> = listOfNotNull(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            val shown = { views(FragmentNavigator.getCurrentFragment().view) }
            idleUntil { shown().count { it is CheckBox } == 3 }
            // Back to the chooser, and the categories again: the launch flow steps back with the screens.
            it.get().onBackPressedDispatcher.onBackPressed()
            idleUntil { findNetwork() != null }
            findNetwork()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { shown().count { it is CheckBox } == 3 }
            assertTrue(FragmentNavigator.getCurrentFragment() is ExternalNetworkCategoryFragment)
            assertEquals(listOf("Crafts", "Education", "Fitness"), shown().filterIsInstance<CheckBox>().map { it.text.toString() })
            val button = { shown().filterIsInstance<TextView>().first { it.id == R.id.button } }
            assertEquals("Skip", button().text.toString())
            shown().filterIsInstance<CheckBox>()[1].performClick()
            idleUntil { button().text.toString() == "Next" }
            // Tapped again, the pick is taken off (Skip again); tapped once more, it is picked.
            shown().filterIsInstance<CheckBox>()[1].performClick()
            idleUntil { button().text.toString() == "Skip" }
            assertEquals("Skip", button().text.toString())
            shown().filterIsInstance<CheckBox>()[1].performClick()
            idleUntil { button().text.toString() == "Next" }
            // The pick, and Next, outlive a turn.
            it.recreate()
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalNetworkCategoryFragment && shown().count { v -> v is CheckBox } == 3 }
            assertEquals(listOf(false, true, false), shown().filterIsInstance<CheckBox>().map { c -> c.isChecked })
            assertEquals("Next", button().text.toString())
            button().performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalSignInFragment }
            assertTrue(FragmentNavigator.getCurrentFragment() is ExternalSignInFragment)
            assertEquals(listOf("Education"), ExternalOnboarding.networkRegistration.categories.filter { it.isSelected }.map { it.category })
            it.get().onBackPressedDispatcher.onBackPressed()
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalNetworkCategoryFragment && shown().any { v -> v.id == R.id.button } }
            button().performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalSignInFragment }
            assertTrue(FragmentNavigator.getCurrentFragment() is ExternalSignInFragment)
            // Forgot password? begins its own run; Back out of it goes on with the launch flow's.
            shown().filterIsInstance<TextView>().first { v -> v.text.toString() == "Forgot password?" }.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() !is ExternalSignInFragment }
            repeat(2) { _ -> it.get().onBackPressedDispatcher.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalNetworkCategoryFragment && shown().any { v -> v.id == R.id.button } }
            button().performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalSignInFragment }
            assertTrue(FragmentNavigator.getCurrentFragment() is ExternalSignInFragment)
            // Ended in the background and made again (its screens' models new), Back shows the pick kept.
            it.madeAgain().use { again ->
                again.get().onBackPressedDispatcher.onBackPressed()
                idleUntil { FragmentNavigator.getCurrentFragment() is ExternalNetworkCategoryFragment && shown().count { v -> v is CheckBox } == 3 }
                assertEquals(listOf(false, true, false), shown().filterIsInstance<CheckBox>().map { c -> c.isChecked })
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Started again with a network that loads, the launch flow left is over: the network's about popup's member count opens its members.
        startMainScreen().use {
            SpaceAboutConsumer(1, Network.current()).accept(ProductListItemModel())
            idleUntil { FragmentNavigator.isShowingFragment(AboutNetworkFragment::class.java) }
            ArrayList<View>().also { v -> FragmentNavigator.getCurrentFragment().requireView().findViewsWithText(v, "5 members", View.FIND_VIEWS_WITH_TEXT) }.single()
                .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
            idleUntil { FragmentNavigator.isShowingFragment(SpaceMembersListFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(SpaceMembersListFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** In dark mode the launch flow's choices, with no network's colour to take, are light on the dark screen. */
    @Test
    fun inDarkModeTheLaunchFlowsChoicesAreLight() {
        RuntimeEnvironment.setQualifiers("+night")
        startWithoutNetwork().use {
            fun find(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Sign in" } == true }
                ?: n.children.firstNotNullOfOrNull { find(it) }
            val signIn = { FragmentNavigator.getCurrentFragment().view?.let { find(((it as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) } }
            idleUntil { signIn() != null }
            val layouts = ArrayList<TextLayoutResult>().also { signIn()!!.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
            assertEquals(StaticColors.grey7, layouts.single().layoutInput.style.color)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A link to a space on the web host opens the app (its manifest's filter) and, once the member's main screen is there (also when the
     * activity is made again before), the space over it; a link handed to the running app opens too.
     */
    @Test
    fun aSpaceLinkOpensTheSpaceOverTheMainScreen() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://syrino.com/spaces/201"))
        assertEquals(MainActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SESSION_PREFS, Context.MODE_PRIVATE).edit().putLong(MainActivity.NETWORK_ID, 100).commit()
        Robolectric.buildActivity(MainActivity::class.java, link).setup().use {
            it.recreate()
            idleUntil { FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
            assertEquals(201L, (FragmentNavigator.getCurrentFragment() as SolmeBexFragment).spaceData.id)
            // Opened, the link waits no more (a main screen shown later doesn't open it again).
            org.junit.Assert.assertNull(com.syrino.android.app.navigation.deeplink.DeepLinkManager.waitingDeepLink)
            assertTrue(it.get().mainScreen is LegacyMainFragment)
            it.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://syrino.com/spaces/200")))
            idleUntil { (FragmentNavigator.getCurrentFragment() as SolmeBexFragment).spaceData.id == 200L }
            assertEquals(200L, (FragmentNavigator.getCurrentFragment() as SolmeBexFragment).spaceData.id)
            // The host in capitals (the filter takes it) opens the space too, not the browser.
            it.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://Syrino.COM/spaces/201")))
            idleUntil { (FragmentNavigator.getCurrentFragment() as SolmeBexFragment).spaceData.id == 201L }
            assertEquals(201L, (FragmentNavigator.getCurrentFragment() as SolmeBexFragment).spaceData.id)
            // A member's link opens that member's profile.
            it.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://syrino.com/members/2")))
            fun all(m: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = m.fragments.flatMap { f -> listOf(f) + all(f.childFragmentManager) }
            val person = { all(it.get().supportFragmentManager).filterIsInstance<com.syrino.android.features.profile.screens.ProfileFragment>()
                .firstNotNullOfOrNull { f -> (f.arguments?.getSerializable("person") as? com.syrino.android.data.models.Person)?.takeIf { p -> p.id == 2L } } }
            idleUntil { person()?.id == 2L }
            assertEquals(2L, person()?.id)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Ended in the background and made again in a new process (no member, no network in memory), the app starts afresh: the session loads and the main screen shows (the link that started it, opened then, not again). */
    @Test
    fun anActivityMadeAgainInANewProcessStartsTheSessionAgain() {
        val saved = Bundle()
        startMainScreen().use {
            sendNavigationCommand(NavigateToSpace(201))
            idleUntil { FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
            api.awaitAnswers()
            it.pause().saveInstanceState(saved).stop()
        }
        User.signOut()
        Network.setCurrent(NetworkImpl())
        MainActivity::class.java.getDeclaredField("sessionStarted").apply { isAccessible = true }.setBoolean(null, false)
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://syrino.com/spaces/200"))).setup(saved).use {
            idleUntil { FragmentNavigator.isShowingFragment(LegacyMainFragment::class.java) }
            repeat(2) { _ -> api.awaitAnswers() }
            assertTrue(FragmentNavigator.isShowingFragment(LegacyMainFragment::class.java))
            assertEquals(1L, User.current().id)
            assertEquals(100L, Network.current().id)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(v: View): List<String> = when {
        v is TextView && v.isShown -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /** Launches the main activity for the stand-in's network 100 and waits (up to 20 s) for the main screen; the feed's cards that an earlier test left are dropped. */
        fun startMainScreen(): ActivityController<MainActivity> {
            Feed.cards.clear()
            RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SESSION_PREFS, Context.MODE_PRIVATE)
                .edit().putLong(MainActivity.NETWORK_ID, 100).commit()
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val end = System.currentTimeMillis() + 20000
            while (!FragmentNavigator.isShowingFragment(LegacyMainFragment::class.java) && System.currentTimeMillis() < end) {
                Thread.sleep(5)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(FragmentNavigator.isShowingFragment(LegacyMainFragment::class.java))
            return controller
        }

        /** The Compose node in the dialog showing, else in [activity]'s window, that [match]es (by default, showing [text]); each is drawn first (Robolectric draws no frames, and Compose lays out loaded rows while drawing). */
        fun composeNode(activity: android.app.Activity, text: String = "", match: (SemanticsNode) -> Boolean = { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }): SemanticsNode? {
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            fun find(n: SemanticsNode): SemanticsNode? = n.takeIf(match) ?: n.children.firstNotNullOfOrNull { find(it) }
            return listOfNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
                .onEach { it.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
                .flatMap(::views).filterIsInstance<ViewRootForTest>().firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        }

        /** Ends the activity in the background (not for a turn: its screens' models go) and makes it again, in this process, from the state it saved. */
        fun ActivityController<MainActivity>.madeAgain(): ActivityController<MainActivity> =
            Bundle().let { saved -> pause().stop().saveInstanceState(saved).destroy(); Robolectric.buildActivity(MainActivity::class.java).setup(saved) }

        /** Launches the main activity with no network saved, as a first start, and waits for the member and the launch flow's chooser: the timed screens before it would move the flow on under a popup opened meanwhile. */
        fun startWithoutNetwork(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also {
            idleUntil { FragmentNavigator.isShowingFragment(ExternalChooserComposeFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(ExternalChooserComposeFragment::class.java))
        }
    }
}
