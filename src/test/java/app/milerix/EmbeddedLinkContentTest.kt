/*
 * Renders an embedded link card through InternalEmbeddedLinkLayout inside MNTheme, then checks
 * that its title, subtitle and space tag text are displayed in the light palette and in the dark
 * palette. A Compose state flag drives the theme, so the loop flips it and the same content
 * recomposes; setContent runs only once.
 */
package app.milerix

import android.os.Looper
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.internal.InternalEmbeddedLinkLayout
import com.syrino.android.ui.compose.components.milerix.internal.InternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class EmbeddedLinkContentTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Runs any main-looper work still queued after each test, before the rule tears the
     * composition down.
     */
    @After fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun cardShowsTitleSubtitleAndSpaceInBothPalettes() {
        // Backed by Compose state, so each write in the loop recomposes the content set below with
        // the new palette.
        var dark by mutableStateOf(false)
        // The three strings passed here are the texts the loop then looks for on screen.
        val model = InternalEmbeddedLinkModel(null, "Weekly call", "Thursdays at noon", SpaceTagModel("Members"))
        rule.setContent { MNTheme(darkMode = dark) { InternalEmbeddedLinkLayout(EmbeddedLinkScope, model) } }
        // Light runs first, then dark.
        for (d in listOf(false, true)) {
            dark = d
            listOf("Weekly call", "Thursdays at noon", "Members").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        }
    }
}
