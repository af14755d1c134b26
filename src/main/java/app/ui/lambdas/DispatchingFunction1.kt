/*
 * One (Any?) -> Any? callable whose behavior is fixed by the id given at construction. invoke
 * casts its argument to the type that branch expects and performs one small step: a cast check, a
 * test tag, a lazy list item, navigation, realtime setup, a dialog, drawing or view cleanup.
 * Branches run only for side effects return Unit, and the others return a derived value. Passing
 * the wrong argument type for the id throws ClassCastException, and every id outside 0 to 28 falls
 * to the Tag branch.
 */
package app.ui.lambdas

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.fragment.app.FragmentContainerView
import app.dispatch3.DispatchAction
import app.lambdas.DispatchingFunction0
import app.realtime.RealtimeEntry
import text.MessageFormatter
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeAuthorizer
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.AppTokenData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.ui.compose.components.infiniteloading.`ComposableSingletons$InfiniteLoadingComponentKt`
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.utils.sendNavigationCommand
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.util.HttpChannelAuthorizer
import timber.log.Timber

class DispatchingFunction1(val id: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (id) {
            // Branches 0, 1, 7, 28 and the else branch only check the argument's type and return
            // Unit.
            0 -> {
                arg as FragmentContainerView
                Unit
            }
            1 -> {
                arg as MBFragment
                Unit
            }
            2 -> {
                val feature = arg as Feature
                // Falls back to String.empty() when toOwnableSpaceFeature() returns null or its
                // name is null.
                feature.toOwnableSpaceFeature()?.name ?: String.empty()
            }
            3 -> {
                val model = arg as ChatSelectableMemberModel
                // True only when the member's id equals the current user's id.
                model.memberData.id == User.current().id
            }
            // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
            4 -> (arg as Int) / 2
            // Same halving as id 4.
            5 -> (arg as Int) / 2
            6 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Branches 6 and 15 to 18 only set a semantics test tag so that UI tests can find
                // the node.
                receiver.testTag = "Image Component"
                Unit
            }
            7 -> {
                arg as Long
                Unit
            }
            8 -> {
                val scope = arg as LazyListScope
                // Ids 8 to 11 each add exactly one lazy list item, and each uses a different
                // prebuilt composable lambda.
                scope.item(content = `ComposableSingletons$InfiniteLoadingComponentKt`.`lambda-3`)
                Unit
            }
            9 -> {
                val scope = arg as LazyListScope
                scope.item(content = `ComposableSingletons$InfiniteLoadingComponentKt`.`lambda-4`)
                Unit
            }
            10 -> {
                val scope = arg as LazyListScope
                scope.item(content = `ComposableSingletons$InfiniteLoadingComponentKt`.`lambda-1`)
                Unit
            }
            11 -> {
                val scope = arg as LazyListScope
                scope.item(content = `ComposableSingletons$InfiniteLoadingComponentKt`.`lambda-2`)
                Unit
            }
            12 -> {
                val data = arg as AppTokenData
                // The token is stored before the configuration request is made, and the request's
                // result is returned as-is.
                AppConfig.setupToken(data.tokenString)
                CommandExecutor.commandService.getConfiguration(NetworkPresenter.configurationParams())
            }
            13 -> {
                val userId = arg as Long
                // Sends a profile navigation command for the given user id.
                sendNavigationCommand(NavigateToProfile(userId))
                Unit
            }
            14 -> {
                val builder = arg as SmallDialogBuilder
                // Builds a dialog with a title, a subtitle and two upper-cased gutter actions.
                // Only the second action carries DispatchAction(12).
                builder.withTitle(MNString.fromStringRes(2131887454))
                builder.withSubtitle(MNString.fromStringRes(2131887453))
                builder.withGutters(
                    ActionWithTitle(MNString.fromStringRes(2131887833).withUpperCase()),
                    ActionWithTitle(MNString.fromStringRes(2131886844).withUpperCase(), DispatchAction(12))
                )
                Unit
            }
            15 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.testTag = "Embedded Link Attachment"
                Unit
            }
            16 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.testTag = "Media Attachment"
                Unit
            }
            17 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.testTag = "Image Attachment"
                Unit
            }
            18 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.testTag = "File Attachment"
                Unit
            }
            19 -> {
                val entry = arg as RealtimeEntry
                // Unwraps the realtime entry's value unchanged.
                entry.value
            }
            20 -> {
                val authorization = arg as String
                val pusher: Pusher
                // Channels are authorized through the server only when an authorization is present.
                if (!authorization.isBlank()) {
                    // The auth endpoint is the server URL concatenated with "pusher/auth", and the
                    // request headers are built from the authorization string.
                    val authorizer = HttpChannelAuthorizer(MessageFormatter.concat(Config.getServerUrl(), "pusher/auth"))
                    authorizer.setHeaders(Realtime.getHeaders(authorization))
                    val realtimeAuthorizer = RealtimeAuthorizer(authorizer)
                    pusher = Pusher(
                        "YOUR_PUSHER_APP_KEY",
                        Realtime.options().setChannelAuthorizer(realtimeAuthorizer)
                    )
                } else {
                    pusher = Pusher("YOUR_PUSHER_APP_KEY", Realtime.options())
                }
                // Both branches build their client from Realtime.options(), and they differ only
                // in whether a channel authorizer is attached.
                pusher
            }
            21 -> {
                val data = arg as UpdatedReactionsData
                // Only post reactions are applied to the feed. Any other targetable type is logged
                // at debug level and dropped.
                when (data.targetableType) {
                    TargetableType.POST -> Feed.realtimePostReactionUpdate(data)
                    else -> Timber.d("ReactionEvent: Not supported targetableType: " + data.targetableType)
                }
                Unit
            }
            22 -> {
                val data = arg as LocationData
                // Returns the location carried by the data object.
                data.location
            }
            23 -> {
                val data = arg as JSToastData
                // The toast work is handed to DispatchingFunction0 with id 18 and run on the UI
                // thread.
                AppUtil.runOnUiThread(DispatchingFunction0(data, 18))
                Unit
            }
            24 -> {
                val scope = arg as DrawScope
                // Splits the area diagonally: black top-left triangle, white bottom-right triangle.
                val path = Path()
                // A new Path starts at the origin, so for a 100 by 60 area the black triangle has
                // corners (0,0), (100,0) and (0,60).
                path.lineTo(scope.size.width, 0.0f)
                path.lineTo(0.0f, scope.size.height)
                path.lineTo(0.0f, 0.0f)
                scope.drawPath(path, StaticColors.black)
                val path1 = Path()
                // The white triangle has corners (100,0), (100,60) and (0,60), which meets the
                // black one along the diagonal.
                path1.moveTo(scope.size.width, 0.0f)
                path1.lineTo(scope.size.width, scope.size.height)
                path1.lineTo(0.0f, scope.size.height)
                path1.lineTo(scope.size.width, 0.0f)
                scope.drawPath(path1, StaticColors.white)
                Unit
            }
            25 -> {
                val context = arg as Context
                // Creates a fresh CustomTextView for the given context.
                CustomTextView(context)
            }
            26 -> {
                val view = arg as CustomTextView
                // Ids 26 and 27 clear all three listeners, so the view holds no reference to
                // earlier click, long-click or link handlers.
                view.setOnClickListener(null)
                view.setOnLongClickListener(null)
                view.setOnLinkClickedListener(null)
                Unit
            }
            27 -> {
                val view = arg as CustomTextView
                view.setOnClickListener(null)
                view.setOnLongClickListener(null)
                view.setOnLinkClickedListener(null)
                Unit
            }
            28 -> {
                arg as SelectableFeature
                Unit
            }
            else -> {
                // Reached for every id other than 0 to 28.
                arg as Tag
                Unit
            }
        }
    }
}
