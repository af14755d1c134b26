/*
 * Packs many unrelated Compose and view callbacks into one function object, where the
 * constructor's caseIndex picks the branch that every invoke runs on its single argument. Most
 * branches act and return Unit: opening a link, launching video, showing an error, setting a test
 * tag or compositing strategy. Others compute a value, such as a list key, a configured
 * PulsatorLayout or an enter/exit transition. Some branches build further instances, so case 1
 * keys items with case 2, and case 17 offsets slides with cases 18 and 19.
 */
package ui

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import ui.callbacks.TestTagLambda
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveInteger
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationEmptyContent
import com.syrino.android.features.notifications.screens.NotificationItemContent
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import pl.bclogic.pulsator4droid.library.PulsatorLayout
import timber.log.Timber

/**
 * Single callback class whose behaviour is selected by [caseIndex].
 */
class UiCallbackLambda(val caseIndex: Int) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
      when(caseIndex) {
        0 -> {
          val it: LinkInfo = p1 as LinkInfo
          UrlUtil.handleUrl(it.url)
          return Unit
        }
        1 -> {
          val items = p1 as LazyListScope
          val pageableItems = NotificationManager.items
          // NotificationManager.items is read once per call; when empty, one placeholder item is
          // emitted and the items call below adds nothing.
          if (pageableItems.isEmpty()) {
            items.item { NotificationEmptyContent() }
          }
          // Keys come from case 2, each notification's id, and Compose lazy lists throw on
          // duplicate keys.
          items.items(pageableItems, key = UiCallbackLambda(2)) { notification ->
              NotificationItemContent(notification)
          }
          return Unit
        }
        2 -> {
          val notification = p1 as NotificationData
          // A stable id key lets rows keep their state when the list shifts.
          return notification.id
        }
        3 -> {
          val it: PulsatorLayout = p1 as PulsatorLayout
          // Starts an existing layout; the one built by case 26 is already started.
          it.start()
          return Unit
        }
        4 -> {
          val thumb: VideoSource = p1 as VideoSource
          // The main activity comes from MBApplication because this callback receives only the
          // video source.
          VideoManager.launch(MBApplication.getMainActivity(), thumb)
          return Unit
        }
        5 -> {
          p1 as PageLoadResult
          return Unit
        }
        6 -> {
          p1 as EmojiReactionData
          return Unit
        }
        7 -> {
          p1 as EmojiReactionData
          return Unit
        }
        8 -> {
          p1 as EmojiReactionData
          return Unit
        }
        9 -> {
          p1 as EmojiReactionData
          return Unit
        }
        10 -> {
          p1 as EmojiReactionData
          return Unit
        }
        11 -> {
          p1 as EmojiReactionData
          return Unit
        }
        12 -> {
          val Avatar: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
            // UI tests find the node by this exact string, so renaming it hides the node from
            // lookups by the old tag.
            Avatar.testTag = "BiAvatar"
            return Unit
        }
        13 -> {
          val scope: GraphicsLayerScope = p1 as GraphicsLayerScope
          // Offscreen compositing draws the layer into a separate buffer first, so alpha and
          // blending apply to its content as a whole.
          scope.compositingStrategy = CompositingStrategy.Offscreen
          return Unit
        }
        14 -> {
          val gift: GiftTransactionData = p1 as GiftTransactionData
          return gift.id
        }
        15 -> {
            p1 as LazyListScope
            return Unit
        }
        16 -> {
          val it: CommandError = p1 as CommandError
          val message: String? = it.message
          // A null message falls back to a fixed string resource, so the toast always has text.
          val title: MNString = message?.toMNString() ?: MNString.fromStringRes(2131886703)
          ToastUtil.showError(title)
          Timber.e(it)
          return Unit
        }
        17 -> {
            val scope = p1 as AnimatedContentTransitionScope<*>
            // States are compared as Strings, so going from "a" to "b" gives 1 and takes the first
            // branch, while equal strings take the else branch.
            return (if ((scope.targetState as String).compareTo(scope.initialState as String) > 0) {
                // slideInVertically passes the full height and case 18 negates it, so incoming
                // content starts above: 300 becomes -300.
                slideInVertically(initialOffsetY = UiCallbackLambda(18) as (Int) -> Int) togetherWith
                        slideOutVertically(targetOffsetY = TestTagLambda(23) as (Int) -> Int)
            } else {
                slideInVertically(initialOffsetY = TestTagLambda(23) as (Int) -> Int) togetherWith
                        // Case 19 also maps 300 to -300, so outgoing content exits upward.
                        slideOutVertically(targetOffsetY = UiCallbackLambda(19) as (Int) -> Int)
            })
        }
        18 -> {
            return -(p1 as Int)
        }
        19 -> {
            return -(p1 as Int)
        }
        20 -> {
          p1 as DeepLinkResult
          return Unit
        }
        21 -> {
          val scope: GraphicsLayerScope = p1 as GraphicsLayerScope
          scope.compositingStrategy = CompositingStrategy.Offscreen
          return Unit
        }
        22 -> {
          val scope: GraphicsLayerScope = p1 as GraphicsLayerScope
          scope.compositingStrategy = CompositingStrategy.Offscreen
          return Unit
        }
        23 -> {
          val Avatar: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
            Avatar.testTag = "Avatar"
            return Unit
        }
        24 -> {
          val receiver: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
            receiver.testTag = "Mini Avatar"
            return Unit
        }
        25 -> {
            val CoachmarkTourIndicatorModel: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
             CoachmarkTourIndicatorModel.testTag = "Coachmark Indicator"
             return Unit
        }
        26 -> {
          val context: Context = p1 as Context
          return PulsatorLayout(context).apply {
              // Count, duration and interpolator come from integer resources, and the color from
              // one of two resources chosen by ifDarkLight; start runs before returning.
              setCount(resolveInteger(2131427406))
              setDuration(resolveInteger(2131427407))
              setInterpolator(resolveInteger(2131427408))
              setColor(resolveColor(ifDarkLight(2131100635, 2131100642)))
              start()
          }
        }
        27 -> {
            p1 as FloatingActionButtonModel
          // The model is only cast; each call creates and shows a new fragment.
          GlobalCreationFragment().show()
          return Unit
        }
        28 -> {
            p1 as DeepLinkResult
            return Unit
        }
        else -> {
            // Any caseIndex outside 0 to 28, negatives included, lands here.
            p1 as DeepLinkResult
            return Unit
        }
      }
    }
}
