/*
 * Runs one UI action picked by index, treating target as whatever type that index expects.
 * runThrows is one when over index: each branch casts target, then calls into the matching
 * component, model, fragment or helper. Most link-attachment branches share a pattern: a model
 * with a click handler gets signalClick, otherwise the attachment logs a read event and its link
 * is opened. The index must match the runtime type of target, or the cast fails. Any index without
 * its own branch falls to the poll-link case.
 */
package actions2

import callbacks.SubscriptionCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import handlers.MessengerRegistrationFailureHandler
import java.io.Serializable
import purchases.ActionCallback

/**
 * Runs one of several UI actions on [target], chosen by [index].
 */
class IndexedCardAction(
    val target: Any,
    val index: Int
) : MNAction, Serializable {

    /**
     * Each branch uses a hard `as` cast, so pairing an index with the wrong target type throws
     * ClassCastException instead of doing nothing. Example: index 6 with a PromptData target fails
     * at the WebFragment cast.
     */
    override fun runThrows() {
        when (index) {
            0 -> {
                // Both the component and its model are cast, because model is read as a
                // FileAttachmentModel here.
                val model = (target as FileAttachmentComponent).model as FileAttachmentModel
                // A registered click handler takes precedence; the file is downloaded only when no
                // handler is present.
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    // The attachment is first converted to asset data, and the download then runs
                    // in the background rather than on this call's thread.
                    AssetHandler.downloadFileInBackground(FileAttachment.asAssetData(model.fileAttachment))
                }
            }
            // Same strategy call as index 3, made on a different target type.
            1 -> {
                (target as BaseInternalOnboardingFragmentModel)
                    .beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            2 -> {
                (target as InternalNonpaidPlanBuyFragment).spinnerComponent.model.transition()
            }
            3 -> {
                (target as InternalNonpaidPlanBuyFragmentModel)
                    .beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            4 -> {
                (target as InternalPlanSelectionFragment).toggleBodyTouchIntercept(true)
            }
            5 -> {
                // The model is cast explicitly here, as in indexes 0, 9 and 10, whereas the
                // external, internal, plan and poll branches use the component's model as it is.
                val model = (target as CollectionLinkAttachmentComponent).model as CollectionLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    // The read event is sent before navigation, so it is recorded even if the
                    // navigation moves the user away.
                    model.collectionAttachment.sendReadEventForEmbeddedLink()
                    // Navigates inside the app by collection id instead of opening a URL like the
                    // other link branches.
                    sendNavigationCommand(NavigateToSolmeBexCollection(model.collectionAttachment.collectionId))
                }
            }
            // The closing flag is set first so that it is already true while the back press is
            // being handled.
            6 -> {
                (target as WebFragment).isClosing = true
                FragmentNavigator.handleBackPressed()
            }
            7 -> {
                // Delegates to the view class's handleAction, passing the view itself.
                SmallCompletePromptView.handleAction(target as SmallCompletePromptView)
            }
            8 -> {
                val card = target as SmallIndividualPromptCard
                // The card removes itself from its own prompt set.
                card.promptSet.dynamicRemovePrompt(card)
            }
            9 -> {
                // Same logic as index 10; only the component type differs between the default and
                // small variants.
                val model = (target as EventLinkAttachmentDefaultComponent).model as EventLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.eventLinkAttachment.url)
                }
            }
            10 -> {
                val model = (target as EventLinkAttachmentSmallComponent).model as EventLinkAttachmentModel
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.eventLinkAttachment.url)
                }
            }
            11 -> {
                (target as WelcomeDetailComponent).model.toggleGone(true)
                User.current().shouldShowWelcomeChecklistDetail = false
                // Commits the changed user with null for all three arguments.
                User.current().commitChanges(null, null, null)
            }
            12 -> {
                val util = IntercomUtil
                // Three-way choice: a user who has never used the messenger registers first;
                // otherwise the client is presented if enabled; otherwise the report-problem link
                // opens. Example: usedIntercom true and isEnabled false leads to the link.
                if (!User.current().usedIntercom) {
                    // The loading dialog is shown before the asynchronous registration starts;
                    // target must be a SubscriptionHandler to build the callback.
                    LoadingDialog.showDark()
                    util.registerUser(true, SubscriptionCallback(target as SubscriptionHandler, 3), MessengerRegistrationFailureHandler(19))
                } else if (IntercomUtil.isEnabled) {
                    util.client.present()
                } else {
                    UrlUtil.handleUrl(AppConfig.getReportProblemLink())
                }
            }
            13 -> {
                // The `!!` throws NullPointerException when externalEventLink is null, before any
                // browser launch.
                AppUtil.launchBrowser((target as EventPassData).externalEventLink!!)
            }
            14 -> {
                // Unlike the event-link branches, the model is not cast; its own type already
                // exposes externalLinkAttachment.
                val model = (target as ExternalLinkAttachmentDefaultComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.externalLinkAttachment.url)
                }
            }
            15 -> {
                // Small variant of index 14 with identical behaviour.
                val model = (target as ExternalLinkAttachmentSmallComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.externalLinkAttachment.url)
                }
            }
            16 -> {
                // Delegates to the model class's handleAction, passing the model itself.
                InternalAlertPendingApprovalOnlyFragmentModel.handleAction(target as InternalAlertPendingApprovalOnlyFragmentModel)
            }
            17 -> {
                (target as InternalOnboardingFooterModel).markNextButtonIdle()
            }
            18 -> {
                // The component is passed to updateProgress together with true, so the item can
                // act on the component that triggered it.
                val component = target as ChecklistItemComponent
                (component.model as ChecklistItemModel).item.updateProgress(component, true)
            }
            19 -> {
                // saveOnServer and prompt are set before show, so the fragment has them when it
                // appears.
                val fragment = AddMiniBioFragment()
                fragment.saveOnServer = true
                fragment.prompt = target as PromptData
                fragment.show()
            }
            20 -> {
                // The card launches the fragment itself, and saveOnServer is left unset, unlike
                // index 19.
                val fragment = AddMiniBioFragment()
                (target as SmallBioPromptCard).launchPromptFragment(fragment)
            }
            21 -> {
                // Same click-or-open pattern as index 22, for the default internal-link component.
                val model = (target as InternalLinkAttachmentDefaultComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.internalLinkAttachment.url)
                }
            }
            22 -> {
                val model = (target as InternalLinkAttachmentSmallComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.internalLinkAttachment.url)
                }
            }
            23 -> {
                // Indexes 23 and 24 differ only in the card type that launches the new intro
                // fragment.
                val fragment = AddIntroFragment()
                (target as LargeIntroPromptCard).launchPromptFragment(fragment)
            }
            24 -> {
                val fragment = AddIntroFragment()
                (target as SmallIntroPromptCard).launchPromptFragment(fragment)
            }
            25 -> {
                // Same click-or-open pattern as index 26, for the default plan-link component.
                val model = (target as PlanLinkAttachmentDefaultComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.planLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.planLinkAttachment.url)
                }
            }
            26 -> {
                val model = (target as PlanLinkAttachmentSmallComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.planLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.planLinkAttachment.url)
                }
            }
            27 -> {
                // Hands target, as an ActionCallback, to the payment controller's bundle
                // buy-or-cancel handling.
                PaymentController.onBundleBuyOrCancel(target as ActionCallback)
            }
            28 -> {
                // Looks up the space by the tag's id and starts the broadcast screen in caster
                // mode with it.
                LiveBroadcastActivity.startForCaster(OwnableSpace.get((target as Tag).id))
            }
            else -> {
                // Reached for 29 and for every other unlisted value, including negatives, so an
                // out-of-range index still requires a poll-link target.
                val model = (target as PollLinkAttachmentDefaultComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.pollLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.pollLinkAttachment.url)
                }
            }
        }
    }
}
