package com.syrino.android.features.feed.shared

import android.os.Looper
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A feed item carrying a space the user hasn't joined becomes a non-member card, drawn with the space's name and subtitle. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpaceCardBinderTest {
    @get:Rule val rule = createComposeRule()

    @After fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun nonMemberSpaceCardShowsTheSpace() {
        val card = FeedCard.createFromFeedData(FeedData(7, "space", space = SolmeBex().apply { setName("Woodworking"); subtitle = "Chairs and tables" }))
        val adapter = GenericComposeComponentAdapter()
        SpaceNonMemberBinder().populateComponent(adapter, card)
        rule.setContent { adapter.render(Unit, currentComposer, 0) }
        rule.onNodeWithText("Woodworking").assertExists()
        rule.onNodeWithText("Chairs and tables").assertExists()
        rule.onNodeWithText("You are not a member").assertExists()
    }
}
