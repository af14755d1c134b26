package com.syrino.android.features.profile.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.tabs.TabLayout
import api.ApiServerRule
import com.syrino.android.data.models.User
import com.syrino.android.app.network.NetworkPresenter
import api.ApiServer
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.profile.components.LinkEditComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.google.gson.JsonArray
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import org.robolectric.android.controller.ActivityController
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile tab's Personal links line (case 1 of the profile actions) opens the links editor; a link field added (LinkEditComponentFactory) is saved to the server and the editor closes. Its My posts and Saved posts lines (7, 8) list the member's posts (or, with none, the empty state) and their saved ones. */
@RunWith(RobolectricTestRunner::class)
class PersonalLinksEditFragmentTest {
    @get:Rule val api = ApiServerRule()

    /** Taps the profile tab's line [label] and waits for the [screen] it opens. */
    private fun ActivityController<MainActivity>.openFromProfileTab(label: String, screen: Class<*>) {
        get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(4)!!.select()
        val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
        fun find(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
            ?: n.children.firstNotNullOfOrNull { find(it) }
        val line = { main.tabAdapter?.getCurrentContainerFragment()?.childFragmentManager?.findFragmentById(R.id.tab_container)
            ?.view?.let { find(((it as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) } }
        idleUntil { line() != null }
        line()!!.config[SemanticsActions.OnClick].action!!()
        idleUntil { FragmentNavigator.isShowingFragment(screen) }
    }

    /** Opens the links editor from the profile tab and types [link] into a new link field; returns its Save. */
    private fun ActivityController<MainActivity>.addLink(link: String): () -> Boolean {
        openFromProfileTab("Personal links", PersonalLinksEditFragment::class.java)
        val root = FragmentNavigator.getCurrentFragment().requireView()
        fun click(label: String) = ArrayList<View>().also { root.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        click("Add link")
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<EditText>(R.id.linkEditText).setText(link)
        return { click("Save") }
    }

    private fun shows(text: String) = ArrayList<View>().also { FragmentNavigator.getCurrentFragment().requireView().findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /** The profile tab's line [label] opens [screen], which shows the post [shown] and not [hidden]. */
    private fun lineListsPosts(label: String, screen: Class<*>, shown: String, hidden: String, rows: Int? = null) {
        MainActivityTest.startMainScreen().use { controller ->
            controller.openFromProfileTab(label, screen)
            idleUntil { shows(shown) }
            assertTrue(shows(shown))
            assertFalse(shows(hidden))
            // The title and a row for each post listed, no other feed item.
            rows?.let { assertEquals(it, ((FragmentNavigator.getCurrentFragment().requireView() as ViewGroup).getChildAt(0) as ViewGroup).childCount) }
        }
    }

    @Test
    fun myPostsListsTheMembersPosts() = lineListsPosts("My posts", MemberFeedFragment::class.java, "Welcome to Woodworking", "My first chair")

    @Test
    fun myPostsWithNoPostsShowsTheEmptyState() {
        api.server.data.getAsJsonArray("posts").remove(0)
        lineListsPosts("My posts", MemberFeedFragment::class.java, "You haven't posted yet.", "My first chair")
    }

    /** The only post deleted from its menu in My posts, the empty line shows in its place. */
    @Test
    fun myPostsShowsTheEmptyStateOnceItsLastPostIsDeleted() {
        MainActivityTest.startMainScreen().use { controller ->
            controller.openFromProfileTab("My posts", MemberFeedFragment::class.java)
            idleUntil { shows("Welcome to Woodworking") }
            FragmentNavigator.getCurrentFragment().requireView().findViewById<View>(R.id.primary_right_text_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ArrayList<View>().also { (controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") as com.syrino.android.ui.dialogs.LegacySmallDialog).requireView()
                .findViewsWithText(it, "Delete", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
            idleUntil { !shows("Welcome to Woodworking") && shows("You haven't posted yet.") }
            assertTrue(shows("You haven't posted yet."))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savedPostsListsTheSavedOnes() {
        api.server.data.getAsJsonObject("user").add("savedPostIds", JsonArray().apply { add(501) })
        lineListsPosts("Saved posts", SavedPostsFragment::class.java, "My first chair", "Welcome to Woodworking", rows = 2)
    }

    /** The activity made again (a rotation) shows each link in its own field, one added and typed too; Save, then Back before its answer, leaves the app open. */
    @Test
    fun eachLinkKeepsItsFieldWhenTheActivityIsMadeAgain() {
        api.server.data.getAsJsonObject("user").add("personalLinks", JsonArray().apply { add("https://a.example"); add("https://b.example") })
        MainActivityTest.startMainScreen().use { controller ->
            controller.openFromProfileTab("Personal links", PersonalLinksEditFragment::class.java)
            fun fields(v: View?): List<EditText> = if (v is EditText && v.id == R.id.linkEditText) listOf(v)
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { fields(g.getChildAt(it)) } }.orEmpty()
            val texts = { fields(FragmentNavigator.getCurrentFragment().view).map { it.text.toString() } }
            idleUntil { texts().size == 2 }
            fun click(label: String) = ArrayList<View>().also { FragmentNavigator.getCurrentFragment().requireView().findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
            click("Add link")
            shadowOf(Looper.getMainLooper()).idle()
            fields(FragmentNavigator.getCurrentFragment().view).last().setText("https://c.example")
            controller.recreate()
            idleUntil { texts().size == 3 }
            assertEquals(listOf("https://a.example", "https://b.example", "https://c.example"), texts())
            click("Save")
            controller.get().onBackPressedDispatcher.onBackPressed()
            idleUntil { api.server.data.getAsJsonObject("user").get("personalLinks").asJsonArray.size() == 3 }
            api.awaitAnswers()
            assertEquals("[\"https://a.example\",\"https://b.example\",\"https://c.example\"]", api.server.data.getAsJsonObject("user").get("personalLinks").toString())
            assertFalse(controller.get().isFinishing)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addedLinkIsSaved() {
        MainActivityTest.startMainScreen().use { controller ->
            val save = controller.addLink(" https://ada.example ")
            save()
            val links = { api.server.data.getAsJsonObject("user").get("personalLinks")?.toString() }
            idleUntil { links() == "[\"https://ada.example\"]" && !FragmentNavigator.isShowingFragment(PersonalLinksEditFragment::class.java) }
            assertEquals("[\"https://ada.example\"]", links())
            assertFalse(FragmentNavigator.isShowingFragment(PersonalLinksEditFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A save the server refuses leaves nothing pending: a later save of the member doesn't send the links. */
    @Test
    fun aRefusedSaveIsNotSentLater() {
        MainActivityTest.startMainScreen().use { controller ->
            val save = controller.addLink("https://typo.example")
            api.stopWhenIdle()
            save()
            idleUntil { User.current().personalLinks.none { "typo" in it } }
            api.server = ApiServer.start().also { System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, it.baseUrl) }
            var sent = false
            User.current().commitChanges(null, { sent = true }, null)
            idleUntil { sent }
            assertFalse(api.server.data.getAsJsonObject("user").get("personalLinks")?.toString().orEmpty().contains("typo"))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Done on a link field leaves it, and its web address (a space typed after it too) is resolved at the stand-in (FeedResultConsumer 7). */
    @Test
    fun leavingALinkFieldResolvesIt() {
        MainActivityTest.startMainScreen().use { controller ->
            controller.openFromProfileTab("Personal links", PersonalLinksEditFragment::class.java)
            val fragment = FragmentNavigator.getCurrentFragment() as PersonalLinksEditFragment
            ArrayList<View>().also { fragment.requireView().findViewsWithText(it, "Add link", View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
            shadowOf(Looper.getMainLooper()).idle()
            fragment.requireView().findViewById<EditText>(R.id.linkEditText).apply { setText("https://ada.example/work "); requestFocus(); onEditorAction(EditorInfo.IME_ACTION_DONE) }
            val link = fragment.bodyComponents.filterIsInstance<LinkEditComponent>().single().model
            idleUntil { link.resolvedLink != null }
            assertEquals("ada.example", link.resolvedLink?.title)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
