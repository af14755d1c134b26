/*
 * A single function object whose index selects one of many bodies. The bodies include no-ops that
 * return Unit, graphics-layer setup that forces offscreen compositing, fixed semantics test tags,
 * a live badge set on a BadgeView, integer negation or passthrough, and a vertical slide
 * transition for animated string content. Each body casts its argument to the type it expects, so
 * passing the wrong type for an index throws ClassCastException.
 */
package ui.callbacks

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView

// Several small lambdas in one class; the index picks which body runs.
class TestTagLambda(private val lambdaIndex: Int) : Function1<Any?, Any> {
    /**
     * Returns Any because the bodies differ: Unit for side effects, an Int for the offset cases
     * and a ContentTransform for index 21.
     */
    override fun invoke(p1: Any?): Any {
        return when (lambdaIndex) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> {
                (p1 as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            6 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "TriAvatar"
                Unit
            }
            7 -> {
                (p1 as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            8 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Divider"
                Unit
            }
            9 -> Unit
            10 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Flex Space Collection Item"
                Unit
            }
            11 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Overflow Item"
                Unit
            }
            12 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Flex Space Navigation Item"
                Unit
            }
            13 -> Unit
            14 -> {
                (p1 as BadgeView).badgeModel = BadgeModel.createLiveBadge(BadgeSize.TINY, true, true)
                Unit
            }
            // Returns the negated Int, e.g. 120 gives -120; index 23 returns the value unchanged.
            15 -> -(p1 as Int)
            16 -> -(p1 as Int)
            17 -> Unit
            18 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Chat Conversation Starter Button"
                Unit
            }
            19 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Chat Replies Button"
                Unit
            }
            20 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Chat Message"
                Unit
            }
            21 -> {
                val segment = p1 as AnimatedContentTransitionScope<String>
                // Strings compare lexicographically, so "b" after "a" counts as increasing: the
                // new content slides in from the top while the old slides out at the bottom, and
                // the directions reverse otherwise.
                if (segment.targetState > segment.initialState) {
                    (slideInVertically(initialOffsetY = { fullHeight -> -fullHeight }) togetherWith slideOutVertically(targetOffsetY = { fullHeight -> fullHeight }))
                } else {
                    (slideInVertically(initialOffsetY = { fullHeight -> fullHeight }) togetherWith slideOutVertically(targetOffsetY = { fullHeight -> -fullHeight }))
                }
            }
            22 -> -(p1 as Int)
            23 -> p1 as Int
            24 -> -(p1 as Int)
            25 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "SolmeBex Navigation Drawer"
                Unit
            }
            26 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "See Network Details Item"
                Unit
            }
            27 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Personal Settings Item"
                Unit
            }
            28 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Admin Item"
                Unit
            }
            else -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Go Live in the Network Item"
                Unit
            }
        }
    }
}
