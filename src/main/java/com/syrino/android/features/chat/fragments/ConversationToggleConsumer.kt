/*
 * A serializable MNConsumer picks one of twenty-nine numbered handlers, plus a fallback, from the
 * integer switch fixed at construction. It casts the captured target and argument fields, and the
 * value passed to accept, to the types that case expects. The handlers cover comment replies, file
 * downloads, media retries, image picking, email validation, settings and plan screens, space
 * notifications, chat conversations and RSVP lists. The two captured fields are the only state the
 * cases share. The caller must pair each switch value with matching target, argument and input
 * types, or the cast fails with a ClassCastException when accept runs.
 */
package com.syrino.android.features.chat.fragments

import actions.PlanOnboardingHandler
import app.actions2.ConversationConsumer
import errorhandlers.SpaceNotificationFailure
import joinprompts.JoinPromptCallback
import notifications.SpaceNotificationSuccess
import app.actions.ActionRunnable
import f9.MainFragmentTask

import android.app.DownloadManager

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.BasePipActivity
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.screens.FeedResultConsumer
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.media.video.players.PlayerRetryAction
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.CurrentPlanUpdater
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.IndexedAction
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.BusyToggleCallback
import com.syrino.android.ui.utils.DialogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

import java.io.Serializable

/**
 * Shared consumer whose behavior is chosen by [switch]; [target] and [argument]
 * carry the captured values for the selected case.
 */
public class ConversationToggleConsumer(public val target: Any?, public val argument: Any?, public val `switch`: Int) : MNConsumer<Any?>, Serializable {
  /**
   * Any switch value outside 0 to 28 reaches the else branch, so an out-of-range value is handled
   * as the RSVP-members case.
   */
  override fun acceptThrows(input: Any?) {
    // Both captured fields are read into locals once, so every branch casts the same pair of
    // values.
    val argument = this.argument
    val target = this.target
    when (this.`switch`) {
      0 -> {
        // Case 0 expects a ButtonModel target and an MNAction argument and ignores input; the
        // label is replaced and markDirty called before the action runs.
        val model = target as ButtonModel
        model.buttonText = MNString.fromStringRes(2131888415)
        model.markDirty()
        (argument as MNAction).run()
        return
      }
      1 -> {
        // Case 1 maps a Boolean to one of two captured lambdas: true invokes the target lambda,
        // false invokes the argument lambda with a generic CommandError, and the target is never
        // called on false.
        val result = input as Boolean
        if (result) {
          (target as () -> Any?).invoke()
        } else {
          val error = CommandError.genericError()
          (argument as (CommandError) -> Any?).invoke(error)
        }
        return
      }
      2 -> {
        // Case 2 clears the fragment's isSubmitting flag first, then invokes the argument (cast as
        // nullable) and shows the received error.
        val error = input as CommandError
        (target as PostDetailFragment).isSubmitting = false
        MNCallback.safeInvoke(argument as MNAction?)
        DialogUtil.showError(error)
        return
      }
      3 -> {
        // Case 3 ignores input, logs the comment id and asks the PostDetailFragment held in
        // argument to reply to that comment.
        val model = target as CommentModel
        Timber.d("Comment [${model.comment.id}] Reply Button Clicked")
        val comment = model.comment
        (argument as PostDetailFragment).replyTo(comment)
        return
      }
      4 -> {
        val fragment = target as PostDetailFragment
        // Case 4 gates replies on membership of the post's owning space: a non-member gets a join
        // dialog and no reply starts; only members reach the CommentReplyItem branch.
        if (!fragment.currentPost().owningSpaceTag.isMember) {
          // With PRIVACY_BREAKDOWN enabled, the join dialog is the about-page variant, built from
          // the space tag's id, name, access-gated and joinable fields.
          if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
            DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
              fragment.currentPost().owningSpaceTag.id,
              fragment.currentPost().owningSpaceTag.name,
              fragment.currentPost().owningSpaceTag.isAccessGated,
              fragment.currentPost().owningSpaceTag.isJoinable,
              JoinPromptCallback(24),
              FeedResultConsumer(0)
            )
          } else {
            // Without the flag, the plain join dialog gets the whole space tag and an empty
            // action.
            DialogUtil.showJoinOwningSpaceDialog(fragment.currentPost().owningSpaceTag, RxUtil.getEmptyAction())
          }
        } else {
          val item = argument as CommentReplyItem
          // A reply item with a target comment replies inside that thread; without one the reply
          // goes to the post itself.
          if (item.hasTargetComment) {
            Timber.d("Comment Reply for Thread ${item.targetCommentId} Clicked")
            fragment.replyTo(item.targetComment)
          } else {
            Timber.d("Comment Reply for Root Thread Clicked")
            fragment.replyToPost()
          }
        }
        return
      }
      5 -> {
        // Case 5 acts only on true: it marks the PostFragment dismissed and runs the argument
        // action if it is non-null; false does nothing.
        val dismiss = input as Boolean
        if (dismiss) {
          (target as PostFragment).isDismissed = true
          (argument as MNAction?)?.run()
        }
        return
      }
      6 -> {
        // Case 6 checks the permission result first and the downloads directory second; both
        // failures log separately but show the same warning, and only when both pass is the
        // DownloadManager.Request enqueued.
        if (!(input as Boolean)) {
          Timber.w("Download Aborted. User did not give permission!")
          ToastUtil.showWarning(2131886658)
        } else if (!OsUtil.checkDownloadsDirectory()) {
          Timber.w("Download Aborted. Download Directory Not Found!")
          ToastUtil.showWarning(2131886658)
        } else {
          val downloadService = AppUtil.getDownloadService()
          // The toast is shown before enqueue, and the download id that enqueue returns is
          // discarded.
          ToastUtil.showDefault(2131886576)
          Timber.d("Starting File Download: %s", (target as AssetData).assetUrl)
          downloadService.enqueue(argument as DownloadManager.Request)
        }
        return
      }
      7 -> {
        // Case 7 handles a failed media refetch by logging it, setting the player's status to a
        // fixed state code and then running the retry action.
        val error = input as CommandError
        Timber.e("Could not refetch media: ${error.message}")
        (target as ExoPlayerProxy).updateStatusState(900)
        (argument as PlayerRetryAction).run()
        return
      }
      8 -> {
        // Case 8 does nothing when the optional is empty, so no loading dialog is shown for a
        // cancelled pick.
        val optional = input as MNOptional<*>
        if (optional.value != null) {
          val value = optional.value as LocalFileInfo
          Timber.d("Selected image")
          LoadingDialog.showDark()
          // Both isImage and a non-null uri are required, and each of the three outcomes closes
          // the loading dialog before reporting a result or an error.
          if (value.isImage && value.uri != null) {
            val uri = value.uri!!
            val contentResolver = (target as SmallDialogScope).dialog.viewContext.contentResolver
            // The file size is measured through the content resolver of the dialog's view context
            // held in target.
            val targetFileSize = uri.targetFileSize(contentResolver)
            Timber.d("Image is valid")
            if (AssetHandler.isValidFileSize(targetFileSize)) {
              Timber.d("Image is valid size")
              // The uri's string form goes to the argument lambda only after the size check
              // passes.
              val result = value.uri.toString()
              LoadingDialog.close()
              (argument as (String) -> Any?).invoke(result)
            } else {
              Timber.d("Image is too large")
              val error = CommandError.fileSizeExceeded()
              LoadingDialog.close()
              SmallDialog.showError(error)
            }
          } else {
            Timber.d("Selected image is not valid")
            LoadingDialog.close()
            SmallDialog.showError(MNString.fromStringRes(2131886671))
          }
        }
        return
      }
      // Case 9 ignores input and applies the captured LocationData to the SearchLocationFragment.
      9 -> {
        (target as SearchLocationFragment).setLocation(argument as LocationData)
        return
      }
      10 -> {
        val attached = input as Boolean
        // Case 10: on true the argument factory is invoked and its result assigned as the binding;
        // false leaves the current binding unchanged.
        if (attached) {
          val binding = (argument as () -> Any?).invoke() as ViewBinding
          (target as AutoComponentViewBinding<ViewBinding>).binding = binding
        }
        return
      }
      11 -> {
        val model = target as ExternalForgotPasswordPromptFragmentModel
        val inputText = model.emailModel.inputText
        val resolver: ContextResolver = argument as SubscriptionHandler
        // Case 11 validates the typed email. An invalid address sets hasError and the left
        // message, then reports the LEFT_MESSAGE property as changed. A valid one hides the
        // keyboard, stores the email in the shared onboarding credentials and calls goForward on
        // the strategy.
        val validEmailAddress = StringUtil.isValidEmailAddress(inputText.get(resolver))
        val emailModel = model.emailModel
        if (!validEmailAddress) {
          emailModel.hasError = true
          emailModel.leftMessageText = MNString.fromStringRes(2131886660)
          emailModel.markPropertyChanged("LEFT_MESSAGE")
        } else {
          AppUtil.hideKeyboard()
          ExternalOnboarding.userCredentials.email = emailModel.inputText.get(resolver.viewContext)
          model.strategy.goForward()
        }
        return
      }
      12 -> {
        val isInPipMode = input as Boolean
        // Case 12 finishes the activity only when it is not in picture-in-picture mode; in both
        // cases the argument action is queued on FragmentNavigator.pendingActions rather than run
        // here.
        if (!isInPipMode) {
          (target as BasePipActivity).finish()
        }
        FragmentNavigator.pendingActions.add(argument as MNAction)
        return
      }
      13 -> {
        val phone = (argument as ContactBody).phone
        // Case 13 ignores input and passes the target string and the contact's phone to
        // openSmsApp.
        ExternalServiceHelper.openSmsApp(target as String, phone)
        return
      }
      14 -> {
        val level = target as AmbassadorLevel
        // Case 14 opens level details only for achieved levels, using the spaceId of the
        // UserLevelFragment held in argument; other levels do nothing.
        if (level.isAchieved) {
          LevelDetailFragment.create(level.id, (argument as UserLevelFragment).spaceId).show()
        }
        return
      }
      15 -> {
        val saveResult = input as Boolean
        (target as SettingsEditModel).markIdle()
        MNCallback.safeInvoke(argument as MNConsumer<Boolean>?, saveResult)
        return
      }
      16 -> {
        (target as LegacyButtonComponent).model
          .markEnabled((argument as CheckBoxComponent).model.isChecked)
        return
      }
      17 -> {
        val data = input as ListData<Any?>
        // Case 17 stores hasMoreItems on the fragment before copying the page's items into a new
        // ArrayList, so the paging flag is already set when the consumer receives the list.
        val hasMoreItems = data.hasMoreItems()
        (target as SettingsNotificationsListFragment).hasMoreItems = hasMoreItems
        val list = ArrayList<Any?>(data.items as Collection<*>)
        MNCallback.safeInvoke(argument as MNConsumer<ArrayList<Any?>>?, list)
        return
      }
      18 -> {
        val fragment = argument as SettingsPlanFragment
        // Case 18 launches onboarding in the fragment's view lifecycle scope with the bundle's
        // first plan; first() throws NoSuchElementException if the bundle has no plans.
        val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
        InternalOnboarding.launchOnboarding(
          target as NavigationButtonComponent,
          lifecycleScope,
          fragment.bundle,
          fragment.bundle.plans.first(),
          onComplete = PlanOnboardingHandler(fragment, 1)
        )
        return
      }
      19 -> {
        val proceed = input as Boolean
        // Case 19: true runs the captured purchase action; false only returns the button model to
        // idle.
        if (proceed) {
          Timber.d("User chose to continue the purchase anyway...")
          (target as ActionRunnable).run()
        } else {
          (argument as LegacyButtonModel).markIdle()
        }
        return
      }
      20 -> {
        // Case 20 replaces the bundle first, because the toast text, the component rebuild and the
        // plan updater all read fragment.bundle. The rebuild then runs in order: clear, set up,
        // post the updater, render.
        val updatedBundle = input as PurchasedBundleData
        val fragment = target as SettingsPlanFragment
        fragment.bundle = updatedBundle
        (argument as LegacyButtonModel).markIdle()
        ToastUtil.showDefault(fragment.resolveString(2131888089, fragment.bundle.name))
        fragment.clearBodyComponents()
        fragment.onSetupComponents()
        fragment.post(CurrentPlanUpdater(fragment, 17))
        fragment.renderAndPopulate()
        return
      }
      21 -> {
        val model = input as LegacyButtonModel
        // Case 21 receives the tapped button model as input and marks it busy before the
        // plan-change call; the same model is handed to BusyToggleCallback.
        model.markBusy()
        val fragment = target as SettingsPlanToggleFragment
        NetworkPresenter.changeBundlePlan(
          fragment,
          fragment.bundle.id,
          (argument as PlanData).id,
          IndexedAction(14),
          BusyToggleCallback(model, 4)
        )
        return
      }
      22 -> {
        val switchModel = target as SwitchModel
        // Case 22 reads the switch state once and passes that same value to the request and to
        // both the success and failure handlers.
        val toggled = switchModel.isToggled
        val fragment = argument as SpaceManagementFragment
        NetworkPresenter.updateSpaceNotificationSetting(
          fragment,
          fragment.currentSpace().id,
          toggled,
          SpaceNotificationSuccess(switchModel, fragment, toggled, 4),
          SpaceNotificationFailure(switchModel, toggled, 7)
        )
        return
      }
      23 -> {
        // Case 23 always idles the button and clears isSaving; only a successful save enables
        // dismissal and then dismisses the hosting MBDialog, in that order.
        val saved = input as Boolean
        (target as LegacyButtonModel).markIdle()
        val popup = argument as StrictPrivacyPopup
        popup.isSaving = false
        if (saved) {
          (popup.containerHost as MBDialog).enableDismiss(true)
          (popup.containerHost as MBDialog).dismiss()
        }
        return
      }
      24 -> {
        // Case 24: true launches MainFragmentTask in the fragment's lifecycleScope; the side
        // effect's onComplete runs in both cases, right after the launch call.
        if (input as Boolean) {
          val fragment = target as MainFragment
          fragment.lifecycleScope.launch(block = MainFragmentTask(fragment, null) as suspend CoroutineScope.() -> Unit)
        }
        (argument as SideEffect.ShowCustomLink).onComplete.invoke()
        return
      }
      25 -> {
        val data = input as ChatMessageData
        // Case 25 keeps isNewMessage from the captured payload and wraps the received message data
        // in a new payload for the conversation consumer.
        val payload = ChatMessagePayload((argument as ChatMessagePayload).isNewMessage, data)
        (target as ConversationConsumer).accept(payload)
        return
      }
      26 -> {
        val data = input as ConversationData
        Conversation.onHistoryDataLoaded(target as Conversation, argument as MNConsumer<ConversationData>, data)
        return
      }
      27 -> {
        val data = input as ConversationData
        // Case 27 builds a Conversation with new service and use-case instances, sets its
        // go-to-message data from target (possibly null) and registers it before handing it to the
        // argument consumer.
        val conversation = Conversation.create(
          data,
          GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
          GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
        )
        conversation.goToMessageData = target as Conversation.GoToMessageData?
        Conversations.registerConversation(conversation)
        (argument as MNConsumer<Conversation>).accept(conversation)
        return
      }
      28 -> {
        val space = input as OwnableSpace
        val popup = target as EventMessageAllPopup
        // Case 28 clears the loading flag and stores the received space before loadRecipients runs
        // with the captured RSVP response and false.
        popup.isLoadingSpace = false
        popup.space = space
        popup.loadRecipients(argument as RsvpResponse, false)
        return
      }
      else -> {
        // The fallback closes the loading dialog, loads members for all four RSVP responses in the
        // order YES, MAYBE, NO, NONE, and only then invokes the argument, cast as a nullable
        // action.
        val space = input as OwnableSpace
        LoadingDialog.close()
        val fragment = target as RsvpMembersFragment
        fragment.loadMembers(space, RsvpResponse.YES)
        fragment.loadMembers(space, RsvpResponse.MAYBE)
        fragment.loadMembers(space, RsvpResponse.NO)
        fragment.loadMembers(space, RsvpResponse.NONE)
        MNCallback.safeInvoke(argument as MNAction?)
        return
      }
    }
  }
}
