/*
 * Lays out a long ExpandableTextComponent capped at two lines inside a 120dp box, with native
 * Robolectric graphics for real text measurement, and checks that a tap lets the text grow to more
 * than twice its cut height.
 */
package com.syrino.android.ui.compose.components.text

import android.os.Looper
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTypography
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExpandableTextComponentTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Drains main looper tasks the composition left behind after each test.
     */
    @After fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun cutTextOpensOnTap() {
        // Sixty words, 300 characters, cannot fit in two lines at 120dp, so the text starts cut.
        val text = "word ".repeat(60)
        rule.setContent { Box(Modifier.width(120.dp)) { ExpandableTextComponent(text, MNTypography().body, maxLines = 2) } }
        val node = rule.onNodeWithText(text)
        val cut = node.getUnclippedBoundsInRoot().let { it.bottom - it.top }
        node.performClick()
        assertTrue(node.getUnclippedBoundsInRoot().let { it.bottom - it.top } > cut * 2)
    }
}
