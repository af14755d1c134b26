package app.handlers

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonParser
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.course.screens.TableOfContentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The table of contents' Reset progress deletes the member's progress on the stand-in and loads the contents again; a failure shows its error. */
@RunWith(RobolectricTestRunner::class)
class DeleteCourseProgressActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun resetProgressDeletesItOnTheServerThenReloadsOrShowsTheError() {
        api.server.data.getAsJsonArray("spaces").map { it.asJsonObject }.first { it.get("id").asLong == 200L }
            .add("courseFeature", JsonParser.parseString("""{"id": 300, "items": [{"id": 500, "title": "Welcome to Woodworking"}]}"""))
        MainActivityTest.startMainScreen().use {
            val fragment = TableOfContentsFragment.create(SolmeBex().apply { setId(200) }).also { it.show() }
            val find = { text: String -> ArrayList<View>().also { fragment.view?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.singleOrNull() }
            idleUntil { find("Welcome to Woodworking") != null }
            val lesson = find("Welcome to Woodworking")
            find("Reset progress")!!.performClick()
            idleUntil { !fragment.model.isBusy && find("Welcome to Woodworking").let { it != null && it !== lesson } }
            assertNotSame(lesson, find("Welcome to Woodworking"))
            assertEquals(0, api.server.data.getAsJsonArray("courses")[0].asJsonObject.getAsJsonArray("completedPostIds").size())

            api.server.data.getAsJsonArray("courses").remove(0)
            find("Reset progress")!!.performClick()
            idleUntil { ShadowDialog.getLatestDialog() != null }
            assertEquals("No course with id 300", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        }
    }
}
