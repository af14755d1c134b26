package app.handlers

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A course space's contents open from the space and are marked seen; their Reset progress deletes the member's progress on the stand-in and loads the contents again; a failure (and a lesson's that fails to load) shows its error. */
@RunWith(RobolectricTestRunner::class)
class DeleteCourseProgressActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun resetProgressDeletesItOnTheServerThenReloadsOrShowsTheError() {
        MainActivityTest.startMainScreen().use {
            sendNavigationCommand(NavigateToSpace(200))
            val find = { text: String -> ArrayList<View>().also { FragmentNavigator.getCurrentFragment().view?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.singleOrNull() }
            idleUntil { find("Course contents")?.isShown == true }
            find("Course contents")!!.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is TableOfContentsFragment }
            val fragment = FragmentNavigator.getCurrentFragment() as TableOfContentsFragment
            idleUntil { find("Welcome to Woodworking") != null }
            // Shown to a member, the contents are marked seen on the stand-in (WarningButtonClickHandler 19).
            val seen = { api.server.data.getAsJsonArray("spaces")[0].asJsonObject.get("tableOfContentsSeen")?.asBoolean == true }
            idleUntil(seen)
            assertTrue(seen())
            // A lesson tapped opens its post.
            find("Welcome to Woodworking")!!.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            assertTrue(FragmentNavigator.getCurrentFragment() is PostDetailFragment)
            FragmentNavigator.handleBackPressed()
            idleUntil { FragmentNavigator.getCurrentFragment() === fragment && find("Welcome to Woodworking") != null }
            val lesson = find("Welcome to Woodworking")
            find("Reset progress")!!.performClick()
            idleUntil { !fragment.model.isBusy && find("Welcome to Woodworking").let { it != null && it !== lesson } }
            assertNotSame(lesson, find("Welcome to Woodworking"))
            assertEquals(0, api.server.data.getAsJsonArray("courses")[0].asJsonObject.getAsJsonArray("completedPostIds").size())

            api.server.data.getAsJsonArray("courses").remove(0)
            // Refused as the phone turns (the stand-in held): the error still shows (it went with the gone screen).
            synchronized(api.server) { find("Reset progress")!!.performClick(); it.recreate() }
            idleUntil { ShadowDialog.getLatestDialog() != null && find("Welcome to Woodworking") != null }
            assertEquals("No course with id 300", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())

            // A lesson whose post fails to load shows the error, over the contents.
            val posts = api.server.data.getAsJsonArray("posts")
            posts.remove(posts.first { it.asJsonObject.get("id").asLong == 500L })
            val before = ShadowDialog.getLatestDialog()
            find("Welcome to Woodworking")!!.performClick()
            idleUntil { ShadowDialog.getLatestDialog() !== before }
            assertNotSame(before, ShadowDialog.getLatestDialog())
            assertTrue(FragmentNavigator.getCurrentFragment() is TableOfContentsFragment)
        }
    }

    /** Contents whose space fails to load again show the error and the empty text, not the lessons known from before under it (MultiActionConsumer 4). */
    @Test
    fun contentsThatFailToLoadShowTheErrorAndNoLessons() {
        MainActivityTest.startMainScreen().use {
            sendNavigationCommand(NavigateToSpace(200))
            val find = { text: String -> ArrayList<View>().also { FragmentNavigator.getCurrentFragment().view?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.singleOrNull() }
            idleUntil { find("Course contents")?.isShown == true }
            val spaces = api.server.data.getAsJsonArray("spaces")
            spaces.remove(spaces.first { it.asJsonObject.get("id").asLong == 200L })
            find("Course contents")!!.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is TableOfContentsFragment && ShadowDialog.getLatestDialog() != null }
            assertTrue(find("This course has no lessons yet")!!.isShown)
            assertEquals(null, find("Welcome to Woodworking"))
        }
    }
}
