/*
 * Opens space 200 over the main screen, taps Course contents and then Full table of contents, and
 * checks that the popup shows the course's lesson title.
 */
package com.syrino.android.features.about.screens

import android.view.View
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A course's contents open its full table of contents: the course's lessons. */
@RunWith(RobolectricTestRunner::class)
class FullTableOfContentsPopupTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theContentsOpenTheFullTableOfContents() {
        MainActivityTest.startMainScreen().use {
            sendNavigationCommand(NavigateToSpace(200))
            // find searches whichever fragment is current on each call, so the same lambda follows
            // the screens as they change; it gives null until the text exists.
            val find = { text: String -> ArrayList<View>().also { FragmentNavigator.getCurrentFragment().view?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
            // The text must be found and also shown before it is tapped.
            idleUntil { find("Course contents")?.isShown == true }
            find("Course contents")!!.performClick()
            // The lesson title appearing shows that the contents have loaded, so Full table of
            // contents can be tapped.
            idleUntil { find("Welcome to Woodworking") != null }
            find("Full table of contents")!!.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is FullTableOfContentsPopup }
            // The popup's view is itself a TextView, so its text is read directly.
            assertEquals("Welcome to Woodworking", (FragmentNavigator.getCurrentFragment().view as TextView).text.toString())
        }
    }
}
