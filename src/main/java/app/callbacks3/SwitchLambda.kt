/*
 * Adapts many unrelated callback sites to one single-argument function type. Each SwitchLambda
 * pairs a bound target with an integer kind, and invoke switches on that kind to cast target and
 * the call argument to the types that branch needs. Most branches push data from the target into a
 * view, dialog builder or lazy list, or forward an event into a fragment, conversation or
 * component. A few return a value instead of Unit: an id comparison, the scroll amount a
 * collapsing toolbar consumed, a newly built emoji picker view, or the result of a delegated
 * method. Both properties are vals, so an instance keeps one target and one kind for its whole
 * life.
 */
package app.callbacks3

import android.content.Context
import android.view.ViewGroup

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.emoji2.emojipicker.EmojiPickerView

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.NetworkEventImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.features.reactions.services.DefaultEmojiPicker
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.semantics.setSemanticPosition
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

import actioncallbacks.MNActionCallback
import completions.CompletionCallback
import drilldown.DrilldownSelectionLambda
import reactionlist.UserReactionItemLambda
import features.live.callbacks.ActionRunnable

import io.intercom.android.sdk.blocks.messengercard.CardWebView
import io.intercom.android.sdk.models.events.CardUpdatedEvent
import io.intercom.android.sdk.models.events.ConfigUpdateEvent
import io.intercom.android.sdk.overlay.OverlayPresenter

import org.walletconnect.Session
import org.walletconnect.nullOnThrow

import timber.log.Timber

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Single-argument callback that dispatches on [kind] to one of several small
 * handlers, each bound to [target].
 */
class SwitchLambda(
  @JvmField val target: Any?,
  @JvmField val kind: Int
) : (Any?) -> Any? {
  /**
   * Every branch casts without checking, so the kind given at construction must match the runtime
   * types of both target and p1; a mismatch surfaces as a ClassCastException when the callback
   * runs. Any kind with no branch of its own, including negative values, falls through to the
   * session-response branch at the end.
   */
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      // Copies the item's position from the bound state into the semantics of the node being
      // configured.
      1 -> {
        (p1 as SemanticsPropertyReceiver).setSemanticPosition((target as SolmeBexItemState).position)
        return Unit
      }
      4 -> {
        (p1 as BadgeView).setTitle((target as SearchResultArticleComponent).model.tagTypeData.name)
        return Unit
      }
      // The member's location goes through HtmlUtil.stripHtml, so the text view receives the
      // stripped string, not the raw location.
      5 -> {
        (p1 as CustomTextView).setText(HtmlUtil.stripHtml((target as MemberData).location))
        return Unit
      }
      6 -> {
        (p1 as BadgeView).setTitle((target as SearchResultSpacePageComponent).model.tagTypeData.name)
        return Unit
      }
      // Worked example: with height 100, minHeight 50, maxHeight 200, heightRemainder 0.3 and a
      // delta of -70.4, the clamp gives max(-50, -70.4) = -50. Total is then -49.7 and whole is
      // -49, so the height becomes 51, -0.7 is carried over, and the call returns -50.
      7 -> {
        val delta = p1 as Float
        val state = target as CollapsingToolbarState
        // Clamp the scroll delta so the toolbar height stays between its bounds
        val consumed = if (delta < 0f) {
          max(state.minHeight.toFloat() - state.height, delta)
        } else {
          min(state.maxHeight.toFloat() - state.height, delta)
        }
        // Apply the whole pixels and carry the fractional rest over to the next call
        val total = state.heightRemainder + consumed
        // toInt truncates toward zero, so a total between -1 and 1 changes no height and is kept
        // entirely in heightRemainder until enough accumulates.
        val whole = total.toInt()
        // When total is exactly zero, neither the height state nor the remainder is written.
        if (abs(total) > 0f) {
          state.heightState.intValue = state.height + whole
          state.heightRemainder = total - whole
        }
        // Returns the clamped amount, not delta, so at a bound the result is smaller in size than
        // the input, and it is zero once the height already sits at that bound.
        return consumed
      }
      // Clears the feature's new events for any item whose id differs from the bound event's
      // parentId; the matching item is left as it is.
      8 -> {
        (p1 as SolmeBex).run {
          if (id != (target as NetworkEventImpl).parentId)
            eventFeature.clearNewEvents(false)
        }
        return Unit
      }
      // The conversation flag changes only for ToggleMemberPrivateChatEvent, but
      // refreshPrivateChatState runs for any argument, so other events still cause a refresh.
      10 -> {
        (target as PairConversationDetailFragment).run {
          if (p1 is ToggleMemberPrivateChatEvent) {
            conversation.updatePrivateChatUserFlag(p1.userId, p1.memberPrivateChatEnabled)
          }
          refreshPrivateChatState()
        }
        return Unit
      }
      // Same flag update as kind 10, for a thread. The disabled bar and the composer are both
      // driven by isPrivateChatDisabledInRoot, read after the update, so the two views switch
      // together in one call.
      11 -> {
        (target as ThreadConversationDetailFragment).run {
          if (p1 is ToggleMemberPrivateChatEvent) {
            conversation.updatePrivateChatUserFlag(p1.userId, p1.memberPrivateChatEnabled)
          }
          disabledComposerBar.model.toggleVisible(conversation.isPrivateChatDisabledInRoot)
          composer.model.toggleGone(conversation.isPrivateChatDisabledInRoot)
        }
        return Unit
      }
      // Ignores p1 and refreshes the tabs of the bound main fragment.
      15 -> {
        (target as LegacyMainFragment).refreshTabs(false)
        return Unit
      }
      // Emits one lazy item per entry counted by the pageable model at the moment the list scope
      // runs. Each item's index is passed to a composable built from UserReactionItemLambda around
      // the dialog.
      16 -> {
        val dialog = target as UsersReactionsDialog
        (p1 as LazyListScope).items(
          count = dialog.viewModel.usersReactionsPageableModel.getCount(),
          itemContent = { composableLambdaInstance(805934725, true, UserReactionItemLambda(dialog)).invoke(this, it, currentComposer, 0) })
        return Unit
      }
      // Emits exactly one lazy item, which renders the bound drilldown model.
      17 -> {
        (p1 as LazyListScope).item(
          content = { composableLambdaInstance(-1902806583, true, DrilldownSelectionLambda(target as DrilldownSelectionModel)).invoke(this, currentComposer, 0) })
        return Unit
      }
      18 -> {
        // Stores p1, which must be a String, as the value of the bound text custom field on the
        // current user.
        User.current().updateTextCustomField(target as CustomField, p1 as String)
        return Unit
      }
      19 -> {
        // Sets the field hasJournalErrors to true through reflection. getDeclaredField looks only
        // at the target's own runtime class, so a field declared in a superclass is not found and
        // NoSuchFieldException is thrown.
        target!!.javaClass.getDeclaredField("hasJournalErrors").apply { isAccessible = true }.setBoolean(target, true)
        return Unit
      }
      // Returns whatever Conversation.onReactionsUpdated returns for the bound conversation and
      // the update.
      20 -> return Conversation.onReactionsUpdated(target as Conversation, p1 as UpdatedReactionsData)
      21 -> {
        // The analytics event is sent before the card is selected, so it is recorded even if
        // opening the card throws.
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_detail")
        ContentController.selectCard(target as EventCard).go()
        return Unit
      }
      22 -> {
        // A null member list type makes the call a no-op; otherwise p1 must be the members
        // fragment whose tab is switched.
        val type = target as SpaceMembersFragment.MemberListType?
        if (type != null) {
          (p1 as SpaceMembersFragment).switchToTab(type)
        }
        return Unit
      }
      // Forwards the card event to the bound web view and returns its result.
      23 -> return (target as CardWebView).onCardUpdated(p1 as CardUpdatedEvent)
      // Ignores p1 and passes a freshly built ConfigUpdateEvent to the presenter.
      24 -> return (target as OverlayPresenter).configUpdated(ConfigUpdateEvent())
      // Handles the result of activating a session for a deep link. Any MUAT parameter is cleared
      // first, whatever the outcome. On success the state becomes BUSY_DEFERRED and onboarding
      // completion begins; on failure while the target network is already current, the state
      // becomes READY and the deferred link runs unless external onboarding is active; otherwise
      // the signup credentials are prefilled or reset and the link is handed on.
      25 -> {
        (p1 as AppSessionResult).run {
          if ((target as DeepLinkContext).hasMuatParam()) {
            Timber.d("MUAT processed from Deep Link. Removing.")
            target.clearMuat()
          }
          if (isSuccess) {
            Timber.d("Successfully activated session. Performing Network Load...")
            DeepLinkManager.setDeepLinkState(DeepLinkState.BUSY_DEFERRED)
            target.signalSuccess()
            ExternalOnboarding.navigator.beginCompletion()
          } else if (Network.isCurrent(target.networkId)) {
            Timber.d("Could not activate session, but target network is the current Network. Continuing...")
            DeepLinkManager.setDeepLinkState(DeepLinkState.READY)
            if (!ExternalOnboarding.isActive())
              DeepLinkManager.handleDeferredLink(CompletionCallback(1), false, false)
          } else {
            Timber.d("Could not activate session on single-tenant app. We should already be in the sign up flow in external onboarding...")
            // Prefill the sign up credentials from the invite, or clear them
            val userCredentials = ExternalOnboarding.userCredentials
            if (!target.inviteData.isEmpty()) {
              userCredentials.firstName = target.inviteData.recipientFirstName
              userCredentials.lastName = target.inviteData.recipientLastName
              userCredentials.email = target.inviteData.recipientEmail
              userCredentials.inviteToken = target.inviteData.token
              userCredentials.invitedUserRole = target.inviteData.role
              userCredentials.skipNetworkPayment = target.inviteData.skipNetworkPayment
            }
            else {
              // Every credential is reset, to empty strings, null or false, so no value from an
              // earlier invite remains.
              userCredentials.firstName = ""
              userCredentials.lastName = ""
              userCredentials.email = ""
              userCredentials.inviteToken = ""
              userCredentials.invitedUserRole = null
              userCredentials.skipNetworkPayment = false
            }
            // When a user session is required the target is only signalled, and the deferred link
            // is cleared only if it was launched in the browser; otherwise the handler runs
            // directly and the deferred link is always cleared.
            if (target.requiresUserSession()) {
              target.signalSuccess()
              if (target.canLaunchDeepLinkInBrowser()) {
                target.launchInBrowser()
                DeepLinkManager.clearDeferredLink()
              }
            }
            else {
              target.invokeHandler()
              DeepLinkManager.clearDeferredLink()
            }
          }
        }
        return Unit
      }
      26 -> {
        val event = p1 as PrivateChatEvent
        val component = target as FaceExplorerComponent
        val users = (component.model.cardModel as FaceExplorerCard).users
        // An empty user list ends the call before the shown face is updated or rebound, even when
        // that face matches the event.
        if (users.isEmpty()) return Unit
        // The member currently shown in the face view
        val shownFace = component.faceImageView?.tag as MemberData?
        if (event is ToggleMemberPrivateChatEvent) {
          // Only the first user with a matching id is changed; a user whose enabledFeatures is
          // null is skipped.
          users.firstOrNull { it.id == event.userId }?.enabledFeatures?.privateChat = event.memberPrivateChatEnabled
          if (shownFace != null && shownFace.id == event.userId) {
            shownFace.enabledFeatures.privateChat = event.memberPrivateChatEnabled
          }
        }
        // The shown face is rebound for every event type, not only toggles, provided both its tag
        // and the image view are present.
        if (shownFace != null) {
          val imageView = component.faceImageView
          if (imageView != null) {
            component.bindFace(shownFace, imageView)
          }
        }
        return Unit
      }
      27 -> {
        (p1 as SmallDialogBuilder).run {
          withTitle(2131888096)
          // The first gutter action carries only a title; the second wraps the bound fragment in
          // an ActionRunnable of kind 17.
          withGutters(ActionWithTitle(2131886339), ActionWithTitle(2131888536, ActionRunnable(target as LiveBroadcastFragment, 17)))
        }
        return Unit
      }
      28 -> {
        (p1 as SmallDialogBuilder).run {
          withTitle(2131886638)
          // Same dialog layout as kind 27 with another title; here the second action wraps the
          // bound MNAction in an MNActionCallback of kind 6.
          withGutters(ActionWithTitle(2131886339), ActionWithTitle(2131888536, MNActionCallback(6, target as MNAction)))
        }
        return Unit
      }
      // Kinds 3 and 2 act as predicates and return true when p1 and the bound object have the same
      // id.
      3 -> return (p1 as PersonTinyData).id == (target as PersonTinyData).id
      2 -> return (p1 as Network).id == (target as Network).id
      12 -> {
        (target as BaseSpaceFeedFragment).onSeeMoreClicked()
        return Unit
      }
      // Any other install status leaves the update manager untouched.
      9 -> {
        // 11: the update has been downloaded
        if ((p1 as AppUpdateInfo).installStatus() == 11) {
          (target as AppUpdateManager).completeUpdate()
        }
        return Unit
      }
      13 -> {
        // Ignores both target and p1, and navigates back when either the private chat flag or the
        // individual control flag is disabled on the current network.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT)
          || !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)) {
          FragmentNavigator.handleBackPressed()
        }
        return Unit
      }
      14 -> {
        (target as SettingsRootFragment).refresh()
        return Unit
      }
      // Builds an emoji picker that fills its parent for the given Context. The recent-emoji
      // provider is set only when the picker has one, otherwise the view's default stays in place;
      // the column count and the optional background color come from the picker model.
      0 -> {
        val picker = target as DefaultEmojiPicker
        val view = EmojiPickerView(p1 as Context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.setOnEmojiPickedListener(SwitchListener(picker, 0))
        if (picker.recentEmojiProvider != null) view.setRecentEmojiProvider(picker.recentEmojiProvider!!)
        val pickerModel = picker.pickerModel
        view.emojiGridColumns = pickerModel.emojiPickerSize.columnCount
        val backgroundColor = pickerModel.backgroundColor
        if (backgroundColor != null) {
          view.setBackgroundColor(backgroundColor.toArgb())
        }
        return view
      }
      else -> {
        // Reached by every kind not matched above. A response whose result is not a Map is
        // ignored; otherwise the peer, accounts and chain are copied onto the session and saved
        // before any callback hears the new status.
        val session = target as WcSession
        val response = p1 as Session.MethodCall.Response
        try {
          val map = response.result as? Map<*, *>
          if (map != null) {
            val params = session.toSessionParams(map)
            session.peerId = params.peerData?.id
            session.peerMeta = params.peerData?.meta
            session.accounts = params.accounts
            session.chainId = params.chainId
            session.saveState()
            // Notify every callback of the new status, ignoring failures of single callbacks
            for (callback in session.callbacks) {
              try {
                // The status comes from params.approved: true gives Approved, false gives Closed.
                callback.onStatus(if (params.approved) Session.Status.Approved else Session.Status.Closed)
              } catch (e: Throwable) {
                nullOnThrow(ProfileActionRunner(callback, e, 18))
              }
            }
          }
        } catch (e: IllegalArgumentException) {
          // An IllegalArgumentException raised anywhere in the block, including while saving, goes
          // to handleError; other exceptions propagate to the caller.
          session.handleError(e)
        }
        return Unit
      }
    }
  }
}
