/*
 * Runs one of many small behaviours, picked by an integer id, against a single stored receiver;
 * each call to invoke casts that receiver to the type its branch expects and then returns a value
 * or causes a side effect. About half the branches attach a generated view binding to a
 * component's existing root view. The others build values such as a signed-in message, wallet peer
 * metadata, an analytics model or a button populator, or they show toasts, open links and start
 * coroutines. The only state is the receiver and id, both fixed at construction, so repeated calls
 * re-run the branch from scratch.
 */
package app.lambdas

import android.content.ActivityNotFoundException
import com.syrino.android.R
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentFileAttachmentBinding
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import kotlinx.coroutines.launch
import org.walletconnect.Session
import timber.log.Timber

// Shared lambda body; functionId selects which behaviour runs against receiver.
class DispatchingFunction0(val receiver: Any?, val functionId: Int) : Function0<Any?> {
  /**
   * The result type is Any?, so callers must cast it. Branches that only cause side effects end in
   * Unit so that every branch yields a value. An unexpected receiver type, or a null receiver,
   * makes the cast throw, except in branch 0, which tests with is.
   */
  override operator fun invoke(): Any? = when(functionId) {
    0 -> { 
          // Only an ActivityNotFoundException receiver gets the generic error text. Any other
          // value, including null, gets the coming-soon text. For example, an
          // IllegalStateException receiver shows share_feature_coming_soon.
          val errorMessage = if (receiver is ActivityNotFoundException)
                                 R.string.error_generic_message
                             else
                                 R.string.share_feature_coming_soon
          ToastUtil.showError(errorMessage)
          Unit
     }
    1 -> { 
          // This binding branch and the others like it wrap the already-built rootView rather than
          // inflating a layout, so a new binding object comes back on each call.
          FeedCardFaceExploreLayoutBinding.bind((receiver as FaceExplorerComponent).rootView)
     }
    2 -> { 
          ComponentMembershipStatusStepBinding.bind((receiver as ExternalMembershipStatusStepComponent).rootView)
     }
    3 -> { 
          val connector = receiver as BaseWalletConnector
          // The message is built from the connector's current address and nonce and stored on the
          // connector before the same value is returned. A later change to the address or nonce
          // needs another call to refresh it.
          connector.createMessage(connector.address, connector.nonce).also { connector.message = it }
     }
    4 -> { 
          val notificationData = receiver as NotificationData
          // The notification is marked read before its link is handled, so it is recorded as read
          // even if link handling fails.
          NotificationManager.markNotificationAsRead(notificationData.id)
          DeepLinkManager.handleLink(notificationData.link, true, true, true)
          Unit
     }
    // This reads the "live_broadcast" argument and falls back to a fresh empty broadcast when it
    // is absent. Branch 6 does the same for the participants fragment.
    5 -> { 
          (receiver as LiveBroadcastSettingsFragment).getArgumentSafe("live_broadcast", LiveBroadcast.empty())
     }
    6 -> { 
          (receiver as LiveSpaceParticipantsFragment).getArgumentSafe("live_broadcast", LiveBroadcast.empty())
     }
    // This returns whatever prefix the connector builds and keeps no copy of it here.
    7 -> { 
          (receiver as WalletConnectConnector).createProviderPrefix()
     }
    8 -> { 
          // Each of the three known strategies maps to its own screen event, and all three are
          // tagged as the member funnel.
          when ((receiver as ExternalScreeningQuestionsFragmentModel).strategyType) {
              ExternalOnboardingStrategy.QUESTIONS_GATE ->
                  ViewScreenAnalyticsEventModel(ViewScreenEvent.PAID_SCREENING_QUESTIONS, ObjectType.MEMBER_FUNNEL)
              ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL ->
                  ViewScreenAnalyticsEventModel(ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS, ObjectType.MEMBER_FUNNEL)
              ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL ->
                  ViewScreenAnalyticsEventModel(ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL, ObjectType.MEMBER_FUNNEL)
              else -> {
                  // Any other strategy is logged and yields null, so callers must handle a missing
                  // analytics model.
                  Timber.e("Unexpected strategy when determining ViewScreenEvent for analytics.")
                  null
              }
          }
     }
    9 -> { 
          // PeerMeta takes its arguments by position, so name, url, description and icons must
          // stay in this order.
          val config = receiver as WalletConnectConfig
          Session.PeerMeta(
              config.name,
              config.url,
              config.description,
              config.icons
          )
     }
    10 -> { 
          ComposerComponentBinding.bind((receiver as ComposerComponent).rootView)
     }
    11 -> { 
          val userActivityEvent = receiver as UserActivityEvent
          // The handler runs in the event's own scope, and invoke returns Unit at once without
          // waiting for handleUserActivity to finish.
          userActivityEvent.scope.launch { 
              handleUserActivity(userActivityEvent)
          }
          Unit
     }
    12 -> { 
          ComponentCancelProgressBinding.bind((receiver as CancelProgressComponent).rootView)
     }
    13 -> { 
          ComponentInternalOnboardingFooterBinding.bind((receiver as InternalOnboardingFooterComponent).rootView)
     }
    14 -> { 
          ComponentInternalOnboardingHeaderBinding.bind((receiver as InternalOnboardingHeaderComponent).rootView)
     }
    15 -> { 
          ComponentMembershipStatusAtAGlanceBinding.bind((receiver as MembershipStatusAtAGlanceComponent).rootView)
     }
    16 -> { 
          // This populator wraps the root of the nested builder-complete image view, not the
          // prompt view itself. A new populator is created on every call.
          ProgressButtonViewPopulator((receiver as LargeCompletePromptView).binding.builderCompleteImageView.root)
     }
    17 -> { 
          ComponentFileAttachmentBinding.bind((receiver as FileAttachmentComponent).rootView)
     }
    18 -> { 
          val toastData = receiver as JSToastData
          // The message and style type are passed straight from the toast data without checking.
          ToastUtil.showStyle(
              toastData.message,
              toastData.type
          )
          Unit
     }
    // When no "analytics_context" argument is set, a default AnalyticsContext is built and
    // returned.
    19 -> { 
          (receiver as GifPickerPopup).getArgumentSafe("analytics_context", AnalyticsContext())
     }
    20 -> { 
          ComponentImageAttachmentBinding.bind((receiver as ImageAttachmentComponent).rootView)
     }
    21 -> { 
          ComponentPollChoiceBinding.bind((receiver as PollChoiceComponent).rootView)
     }
    22 -> { 
          // Unlike branch 16, this wraps the transition view's own binding root.
          ProgressButtonViewPopulator((receiver as LargeTransitionPromptView).binding.root)
     }
    // Branches 23 and 26 are the same: the receiver is run on the calling thread, and invoke
    // returns after it finishes.
    23 -> { 
          (receiver as Runnable).run()
          Unit
     }
    // This clears the card's transition state and returns nothing useful.
    24 -> { 
          (receiver as LargeIndividualPromptCard).clearTransitionState()
          Unit
     }
    25 -> { 
          ComponentCollectionLinkAttachmentBinding.bind((receiver as CollectionLinkAttachmentComponent).rootView)
     }
    26 -> { 
          (receiver as Runnable).run()
          Unit
     }
    27 -> { 
          // This wraps the small builder button's root inside the small complete prompt view.
          ProgressButtonViewPopulator((receiver as SmallCompletePromptView).b.smallBuilderButton.root)
     }
    28 -> { 
          ComponentEventLinkAttachmentBinding.bind((receiver as EventLinkAttachmentDefaultComponent).rootView)
     }
    else -> { 
          // Every id outside 0 to 28, including negative ids, reaches this branch, and the
          // receiver must then be a small event-link attachment component.
          ComponentEventLinkSmallAttachmentBinding.bind((receiver as EventLinkAttachmentSmallComponent).rootView)
     }
  }

}
