/*
 * Holds many one-argument lambda bodies in a single class, with kind picking the body through a
 * when. Each case casts its argument to the type it expects, so a wrong type throws
 * ClassCastException. Most cases set a Compose semantics test tag so UI tests can find that node.
 * Other cases open a badge popup, double an Int, set offscreen compositing or add a lazy-list
 * item, and the rest only cast and return Unit. No state is kept beyond kind.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.fragment.app.FragmentContainerView

import coil.compose.AsyncImagePainter

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.Person
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.settings.screens.`ComposableSingletons$PrivateResponsesScreenKt`
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

// Merged lambda bodies; [kind] selects which one runs.
class ProfileScreenCallbacks(private val kind: Int) : (Any?) -> Any {
    /**
     * Every case returns Unit except kind 8, which returns an Int, and kind 16, which returns its
     * argument.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            p1 as Person
            Unit
        }
        1 -> {
            // The tag is set on the receiver of a semantics block, so a test can find this node by
            // tag.
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Mini Bio Section"
            Unit
        }
        2 -> {
            val badgeBarItemModel = p1 as BadgeBarItemModel
            // The popup is built from the tapped item's badge id and shown at once.
            BadgeDetailPopup.create(badgeBarItemModel.badgeId).show()
            Unit
        }
        3 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Cover Photo"
            Unit
        }
        4 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "About Me Section"
            Unit
        }
        5 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Ambassador Section"
            Unit
        }
        6 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Referred By Section"
            Unit
        }
        7 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Referred Members Section"
            Unit
        }
        // For example, 5 gives 10. Int multiplication wraps, so Int.MAX_VALUE gives -2.
        8 -> (p1 as Int) * 2
        9 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Conversation List Item"
            Unit
        }
        10 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Conversation List Item Subtitle"
            Unit
        }
        11 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Conversation List Item Title"
            Unit
        }
        12 -> {
            val graphicsLayerScope = p1 as GraphicsLayerScope
            // Offscreen compositing draws the layer into its own buffer first, so alpha and
            // blending apply to the layer as a whole.
            graphicsLayerScope.compositingStrategy = CompositingStrategy.Offscreen
            Unit
        }
        13 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Conversation List Item Activity Indicator"
            Unit
        }
        14 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Mini Event Card Component Date Tile"
            Unit
        }
        15 -> {
            p1 as Placeable.PlacementScope
            Unit
        }
        16 -> {
            // This case hands back the painter state itself instead of Unit.
            p1 as AsyncImagePainter.State
        }
        17 -> {
            p1 as Placeable.PlacementScope
            Unit
        }
        18 -> {
            p1 as LinkInfo
            Unit
        }
        19 -> {
            p1 as LinkInfo
            Unit
        }
        20 -> {
            p1 as EmojiReactionData
            Unit
        }
        21 -> {
            p1 as EmojiReactionData
            Unit
        }
        22 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Mini Event Card Component"
            Unit
        }
        23 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.testTag = "Mini Event Card Component Time"
            Unit
        }
        24 -> {
            p1 as Network
            Unit
        }
        25 -> {
            p1 as Network
            Unit
        }
        26 -> {
            p1 as CustomField
            Unit
        }
        27 -> {
            val lazyListScope = p1 as LazyListScope
            // Adds one item with no key or content type, whose content is the shared composable
            // from the singletons holder.
            lazyListScope.item(content = `ComposableSingletons$PrivateResponsesScreenKt`.`lambda-1`)
            Unit
        }
        28 -> {
            p1 as FragmentContainerView
            Unit
        }
        else -> {
            // Every kind outside 0 to 28 falls through to this case, which matches kind 28.
            p1 as FragmentContainerView
            Unit
        }
    }
}
