package com.syrino.android.features.feed.shared

import android.os.Looper
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.scope.MNSpaceScope
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The shared space-scope lambdas draw the scope's space: its name, and its subtitle. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposableSingletonsTest {
    @get:Rule val rule = createComposeRule()

    @After fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun spaceScopeLambdasShowTheSpace() {
        val scope = MNSpaceScope(OwnableSpace().apply { setName("Woodworking"); subtitle = "Chairs and tables" })
        rule.setContent {
            ComposableSingletons.FeedBinderKt.lambda_1(scope, currentComposer, 0)
            ComposableSingletons.FeedBinderKt.lambda_2(scope, currentComposer, 0)
        }
        rule.onNodeWithText("Woodworking").assertExists()
        rule.onNodeWithText("Chairs and tables").assertExists()
    }
}
