/*
 * One serializable action stands in for many small callbacks: kind selects a handler, and arg and
 * shared are cast to whatever that handler takes. The handlers are short steps in UI and network
 * flows, such as finishing the privacy popup, refreshing RSVP lists, wiring live-broadcast
 * screens, advancing screening-question pages and counting down pending fetches. Nothing checks
 * that kind matches its operands, so a wrong pairing fails with a ClassCastException when run.
 */
package actions

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.PlaceholderLifecycleListener
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.models.Event
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import consumers.BooleanConsumer
import handlers.EventExportErrorHandler
import app.callbacks4.SwitchConsumer
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * arg and shared are typed only by the casts in runThrows; the same two fields carry different
 * types for each kind.
 */
internal class MultiAction(
    private val arg: Any?,
    private val shared: Any?,
    private val kind: Int
): MNAction, Serializable {
    /**
     * Kinds 0 to 26 each name a handler, and any other value falls through to countdownRun. Kind
     * 12 reads its operands in reverse, with shared as the fragment and arg as the gutter. Kinds
     * 3, 4 and the countdown accept a null shared, and kind 7 a null arg.
     */
    override fun runThrows() {
        when (kind) {
            0 -> agreePrivacyPopupAndUseMN(arg as ButtonModel, shared as StrictPrivacyPopup)
            1 -> (arg as Network).checkAndTriggerWelcomeChecklistFetch(shared as LegacyMainFragment)
            2 -> (arg as Network).checkAndTriggerWelcomeChecklistFetch(shared as MainFragment)
            3 -> handleDeletedConversation(arg as Conversation, shared as MNAction?)
            4 -> handleEventInstanceUpdate(arg as RsvpMembersList, shared as MNAction?)
            5 -> handlePrivacyGateRedirect(arg as MainContainerFragment, shared as BooleanConsumer)
            6 -> trackPlaceholderFragmentLifecycle(arg as MainContainerFragment, shared as PlaceholderFragment)
            7 -> endpointError(arg as MNConsumer<DeepLinkResult>?, shared as CommandError)
            8 -> invokeCallback(arg as (DeepLinkResult) -> Unit, shared as DeepLinkResult)
            9 -> readyToGoDialog(arg as ReadyToGoDialog, shared as CommandError)
            10 -> readyToGoDialogSuccess(arg as ReadyToGoDialog, shared as ChimeMeetingData)
            11 -> addSpeakersFragmentInit(arg as InviteSpeakerFragment, shared as SearchBarModel)
            12 -> addSpeakersFragmentDestroy(shared as InviteSpeakerFragment, arg as ButtonGutterModel)
            13 -> onContestActiveInit(arg as LiveBroadcastLoadingModel, shared as LiveBroadcastFragment)
            14 -> goLiveButton(arg as LiveBroadcastFragment, shared as String)
            15 -> onChimeError(arg as LiveBroadcastFragment, shared as MNAction)
            16 -> onChimeSuccess(arg as LiveBroadcastFragment, shared as ChimeMeetingData)
            17 -> liveSpaceParticipantsFragmentInit(arg as LiveSpaceParticipantsFragment, shared as SearchBarModel)
            18 -> onPaidScreeningQuestionsInit(arg as MNAction, shared as ExternalPaidScreeningQuestionsFragmentModel)
            19 -> onPrivateScreeningQuestionsInit(arg as MNAction, shared as ExternalPrivateScreeningQuestionsFragmentModel)
            20 -> onCreateButtonClick(arg as ComposerComponentModel, shared as MNAction)
            21 -> setupConnectCallback(arg as MNAction, shared as ExternalWalletConfirmationModel)
            22 -> userActivityEventInit(arg as UserActivityEvent, shared as FeedUpdateData)
            23 -> transitionToCompleteState(arg as SmallIndividualPromptCard, shared as SmallCompletePromptView)
            24 -> onScreeningQuestionsInit(arg as MNAction, shared as InternalScreeningQuestionsFragmentModel)
            25 -> targetInfoLoadLocation(arg as LargeLocationPromptCard, shared as MNAction)
            26 -> onFetchExportDataClicked(arg as SubscriptionHandler, shared as Event)
            else -> countdownRun(arg as AtomicInteger, shared as MNAction?)
        }
    }

    /**
     * The steps run in this order: idle the button, clear the pending flag, put an accepted flag
     * in the return intent, allow navigation, and dismiss the full-screen dialog last.
     */
    private fun agreePrivacyPopupAndUseMN(loginView: ButtonModel, popup: StrictPrivacyPopup) {
        loginView.markIdle()
        popup.isPending = false
        FragmentNavigator.setReturnIntent(
            Intent().putExtra("Key::accepted_tos", true)
        )
        popup.setCanNavigate(true)
        FullScreenContainerDialog.dismissIfShowing()
    }

    /**
     * A fetch starts only while the checklist is empty, so repeated runs after it has loaded start
     * none.
     */
    private fun Network.checkAndTriggerWelcomeChecklistFetch(fragment: LegacyMainFragment) {
        if (welcomeChecklist.isEmpty()) {
            welcomeChecklist.triggerFetch(fragment)
        }
    }

    /**
     * Same check as the LegacyMainFragment overload; only the fragment type handed to triggerFetch
     * differs.
     */
    private fun Network.checkAndTriggerWelcomeChecklistFetch(fragment: MainFragment) {
        if (welcomeChecklist.isEmpty()) {
            welcomeChecklist.triggerFetch(fragment)
        }
    }

    /**
     * The conversation is removed locally and the optional callback runs before the list is forced
     * to update.
     */
    private fun handleDeletedConversation(conversation: Conversation, callback: MNAction?) {
        Conversations.removeConversationById(conversation.id)
        MNCallback.safeInvoke(callback)
        Conversations.forceUpdate()
    }

    /**
     * The card's current instanceIndex is applied to the fragment and reported to
     * instanceChangeCallback. After that the list reloads, and the caller's callback runs last.
     */
    private fun handleEventInstanceUpdate(fragment: RsvpMembersList, callback: MNAction?) {
        fragment.updateInstance(fragment.card.instanceIndex)
        MNCallback.safeInvoke(fragment.instanceChangeCallback, fragment.card.instanceIndex)
        fragment.refreshList()
        MNCallback.safeInvoke(callback)
    }

    /**
     * The consumer receives the current privacy-gate setting.
     */
    private fun handlePrivacyGateRedirect(fragment: MainContainerFragment, callback: BooleanConsumer) {
        callback.accept(MainContainerFragment.isPrivacyGateEnabled())
    }

    /**
     * Passing false registers the listener for the container's direct child fragments only, not
     * fragments nested inside them.
     */
    private fun trackPlaceholderFragmentLifecycle(fragment: MainContainerFragment, view: PlaceholderFragment) {
        fragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            PlaceholderLifecycleListener(view, fragment),
            false)
    }

    /**
     * The command error is wrapped as a DeepLinkResult endpoint error and handed to the optional
     * consumer.
     */
    private fun endpointError(callback: MNConsumer<DeepLinkResult>?, error: CommandError) {
        MNCallback.safeInvoke(callback, DeepLinkResult.endpointError(error))
    }

    private fun invokeCallback(callback: (DeepLinkResult) -> Unit, data: DeepLinkResult) {
        callback(data)
    }

    /**
     * The dialog's error consumer is read through value when this runs and receives the failure.
     */
    private fun readyToGoDialog(dialog: ReadyToGoDialog, error: CommandError) {
        dialog.errorCallback.value.accept(error)
    }

    /**
     * Like the error path, the success consumer is read through value at run time and receives the
     * meeting data.
     */
    private fun readyToGoDialogSuccess(dialog: ReadyToGoDialog, data: ChimeMeetingData) {
        dialog.successCallback.value.accept(data)
    }

    /**
     * Copies the search bar's current term into the invite-speaker search view model.
     */
    private fun addSpeakersFragmentInit(fragment: InviteSpeakerFragment, terms: SearchBarModel) {
        fragment.searchViewModel.setSearchTerm(terms.searchTerm)
    }

    /**
     * This runs after speakers are added. The toast's plural form follows the member list size, so
     * 3 members selects the form for 3.
     */
    private fun addSpeakersFragmentDestroy(fragment: InviteSpeakerFragment, gutter: ButtonGutterModel) {
        gutter.markIdle()
        // The picker closes if it still shows (Back may have closed it).
        if (FragmentNavigator.isShowingFragment(InviteSpeakerFragment::class.java)) FragmentNavigator.handleBackPressed()
        ToastUtil.showSuccess(MNString.fromPluralStringRes(
            R.plurals.plurals_notification_new_speakers_added,
            fragment.memberListViewModel.memberList.size
        ))
    }

    /**
     * Hands the loading model and fragment to ProfileActionRunner with code 14, posted to the UI
     * thread.
     */
    private fun onContestActiveInit(contest: LiveBroadcastLoadingModel, fragment: LiveBroadcastFragment) {
        AppUtil.runOnUiThread(ProfileActionRunner(contest, fragment, 14))
    }

    /**
     * The broadcast screen's exit action runs before the link is opened.
     */
    private fun goLiveButton(fragment: LiveBroadcastFragment, link: String) {
        fragment.exitAction.run()
        UrlUtil.handleUrl(link)
    }

    /**
     * Empties the content container before the failure callback runs.
     */
    private fun onChimeError(fragment: LiveBroadcastFragment, callback: MNAction) {
        fragment.contentContainer.clearChildren()
        callback.run()
    }

    /**
     * The property callback is attached to the broadcast model before camera setup, updateUi(true)
     * and startMeeting. That way the model's changes during camera and meeting start-up reach the
     * fragment.
     */
    private fun onChimeSuccess(fragment: LiveBroadcastFragment, data: ChimeMeetingData) {
        fragment.onSetupTitle()
        fragment.broadcastModel.addOnPropertyChangedCallback(fragment.propertyChangedCallback)
        fragment.broadcastModel.initializeCamera()
        fragment.updateUi(true)
        fragment.startMeeting(data, true)
    }

    /**
     * The search term is applied to the live space's participant presence, not to the fragment's
     * own view model.
     */
    private fun liveSpaceParticipantsFragmentInit(fragment: LiveSpaceParticipantsFragment, terms: SearchBarModel) {
        fragment.participantsViewModel.liveSpace.participantPresence.setSearchTerm(terms.searchTerm)
    }

    /**
     * Hides the keyboard, runs the callback, and only then moves the model forward.
     */
    private fun onPaidScreeningQuestionsInit(callback: MNAction, view: ExternalPaidScreeningQuestionsFragmentModel) {
        AppUtil.hideKeyboard()
        callback.run()
        view.goForward()
    }

    /**
     * Same order as the paid variant: keyboard hidden, callback run, then goForward.
     */
    private fun onPrivateScreeningQuestionsInit(callback: MNAction, view: ExternalPrivateScreeningQuestionsFragmentModel) {
        AppUtil.hideKeyboard()
        callback.run()
        view.goForward()
    }

    /**
     * Feeds 100 to the posting consumer, then runs the callback.
     */
    private fun onCreateButtonClick(composer: ComposerComponentModel, callback: MNAction) {
        composer.posting.accept(100)
        callback.run()
    }

    /**
     * The callback runs before the confirmation model moves forward.
     */
    private fun setupConnectCallback(callback: MNAction, confirmation: ExternalWalletConfirmationModel) {
        callback.run()
        confirmation.goForward()
    }

    /**
     * Processing is launched on the event's own scope, so this returns before the feed update has
     * been processed.
     */
    private fun userActivityEventInit(event: UserActivityEvent, data: FeedUpdateData) {
        event.scope.launch { event.process(data) }
    }

    /**
     * The card's transition state is cleared with false before the complete view is filled from
     * that same card.
     */
    private fun transitionToCompleteState(card: SmallIndividualPromptCard, completeView: SmallCompletePromptView) {
        card.clearTransitionState(false)
        completeView.populateFromPrompt(card)
    }

    private fun onScreeningQuestionsInit(callback: MNAction, view: InternalScreeningQuestionsFragmentModel) {
        AppUtil.hideKeyboard()
        callback.run()
        view.goForward()
    }

    /**
     * The work runs in the subscription handler's lifecycleScope, so it is bound to that handler's
     * lifecycle rather than the card's.
     */
    private fun targetInfoLoadLocation(card: LargeLocationPromptCard, update: MNAction) {
        FragmentNavigator.subscriptionHandler.lifecycleScope.launch { card.process(update) }
    }

    /**
     * Shows the dark loading dialog, then requests export data by event id. Success goes to
     * SwitchConsumer and failure to EventExportErrorHandler, both with code 16.
     */
    private fun onFetchExportDataClicked(context: SubscriptionHandler, export: Event) {
        LoadingDialog.showDark()
        // Not owned by the screen: the export that comes after a turn still goes to the share sheet.
        NetworkPresenter.getEventExportData(
            null,
            export.id,
            SwitchConsumer(export, 16),
            EventExportErrorHandler(16)
        )
    }

    /**
     * Many instances can share one AtomicInteger, and each run decrements it once.
     */
    private fun countdownRun(count: AtomicInteger, loaded: MNAction?) {
        // The check is <= 0, not == 0. Starting at 3, the third run reaches 0 and fires loaded,
        // and a fourth run reaches -1 and fires it again.
        if (count.decrementAndGet() <= 0) {
            Timber.d("All pending data fetched.")
            MNCallback.safeInvoke(loaded)
        }
    }
}
