/*
 * Routes one callback result to one of thirty branches, picked by the integer kind fixed at
 * construction and applied to the stored target. Each branch casts target and result to the types
 * it expects. It then updates a model, sends a navigation command, shows an error, toast or
 * dialog, or launches a coroutine. No state is shared between calls except what the target itself
 * holds, so the same instance can be invoked repeatedly. Kinds 0 to 28 have their own branches and
 * every other value, negative ones included, falls to the last branch.
 */
package app.callbacks

import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeTeldeLioCard
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

import app.aboutme.AboutMeSaveCoroutine
import app.actions.ActionRunnable
import app.actions.SpaceNavigationCallback
import app.velnetor.WaitForIdleTask
import app.callbacks2.ChatCompletionCoroutine
import app.callbacks2.ChatCompletionItemsCoroutine
import app.errors.ErrorRetryAction
import app.teldelio.loadNextPageLambda
import app.dispatch.WarningButtonClickHandler
import app.handlers.OnboardingCallback
import app.video.dialog.VideoDialogAction

/**
 * Consumer whose behaviour is selected by [kind], acting on the bound [target].
 */
class CallbackConsumer(val target: Any, val kind: Int) : MNConsumer<Any?>, Serializable {
    /**
     * The casts happen inside each branch, so a kind paired with the wrong target or result type
     * throws ClassCastException out of this method, as its name allows.
     */
    override fun acceptThrows(result: Any?) {
        when (kind) {
            // The static helper merges the fetched presence data into the target presence; kind 1
            // does the same for the selected-member variant.
            0 -> MemberPresence.applyPresence(this.target as MemberPresence, result as PresenceData)
            1 -> SelectedMemberPresence.applyPresence(this.target as SelectedMemberPresence, result as PresenceData)
            2 -> {
                val action = result as MNAction
                // The page load runs in the lifecycle scope of the navigator's subscription
                // handler, not of the card, so it is cancelled when that owner is destroyed.
                FragmentNavigator.subscriptionHandler.lifecycleScope.launch(
                    block = { loadNextPageLambda(target as LargeTeldeLioCard, action) }
                )
            }
            3 -> {
                val intent = result as Intent
                // A missing extra reads as false, so only an explicit success flag leads to
                // navigation; any other intent is ignored.
                if (intent.getBooleanExtra("Key::payment_success", false)) {
                    sendNavigationCommand(
                        NavigateToSpace(
                            (target as ExpiredSubscriptionPopup).space.id,
                            onResult = SpaceNavigationCallback(4)
                        )
                    )
                }
            }
            4 -> {
                val model = result as ButtonGutterModel
                // The button is marked busy before either path, and neither path marks it idle
                // again within this branch.
                model.markBusy()
                val popup = target as ProductListPopup
                // Paid bundles close this popup and open the plan details; free or nonpaid bundles
                // go through onboarding, not owned by the popup: the answer reaches the popup made
                // again by a turn too.
                if (!popup.bundle.isNonpaid && !popup.bundle.isFree) {
                    // The popup is popped first and the plan screen is launched afterwards.
                    FragmentNavigator.handleBackPressed()
                    PlanAboutLauncher.forBundle(popup.bundle).go()
                } else {
                    // The busy model and the popup are handed to the completion callback, so
                    // anything that happens after onboarding is left to that callback.
                    InternalOnboarding.launchOnboarding(
                        null,
                        popup.viewLifecycleOwner.lifecycleScope,
                        popup.bundle,
                        popup.plan,
                        onComplete = OnboardingCallback(model, popup, 0)
                    )
                }
            }
            5 -> {
                // The target is the key under which the result is posted, and the result may be
                // null; the current fragment is then asked to refresh once it is ready.
                MBFragment.postResult(target as String, result as Boolean?)
                FragmentNavigator.getCurrentFragment().updateViewWhenReady()
            }
            // The result is ignored here and in kind 7; only the card model's primary navigation
            // runs.
            6 -> (target as SpaceMemberCardComposite).model.handlePrimaryNavigation()
            7 -> (target as NonSpaceMemberCardComposite).model.handlePrimaryNavigation()
            8 -> {
                // The preview card is checked before navigating, so the item shows as done even if
                // navigation then fails.
                val model = result as ChecklistItemModel
                (target as ItemPreviewCardComponent).checkItem()
                // A missing or non-space data tag falls back to the id of SolmeBex.EMPTY.
                val space = model.dataTag as? SolmeBex ?: SolmeBex.EMPTY
                // With clearBackStack set, the space opens on an emptied back stack.
                sendNavigationCommand(
                    NavigateToSpace(
                        space.id,
                        clearBackStack = true,
                        onResult = SpaceNavigationCallback(9)
                    )
                )
            }
            9 -> {
                val composite = target as PostCardComposite<*, *, *>
                // While the post's video is still processing, the tap is dropped and no profile
                // opens.
                if (!composite.isVideoProcessing) {
                    // The profile opens without a preview and carries a POST gamification source
                    // keyed by the post id, both read from the same card model.
                    sendNavigationCommand(
                        NavigateToProfile(
                            (composite.model as PostCardCompositeModel<*, *>).cardModel.attributedUser.id,
                            showPreview = false,
                            gamificationSource = GamificationSource(
                                GamificationEntityType.POST,
                                (composite.model as PostCardCompositeModel<*, *>).cardModel.postId
                            )
                        )
                    )
                }
            }
            10 -> (target as BaseDraft).command = result as Command
            // The result is not used; the bound runnable simply runs.
            11 -> (target as ActionRunnable).run()
            12 -> {
                val member = target as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                sendNavigationCommand(NavigateToProfile(member.id))
            }
            13 -> {
                val data = result as ReferralLinkData
                // The copy text is replaced with the fetched referral link, and the model is then
                // marked dirty so the change is picked up.
                val model = (target as ClipboardFieldComponent).model
                model.textToCopy = data.referralLink
                model.markDirty()
            }
            14 -> {
                val deepLinkResult = result as DeepLinkResult
                (target as ProgressButtonModel).markIdle()
                // The button returns to idle on both outcomes; only a failure logs and shows an
                // error, and originalError may be null, which the log tolerates via the safe call.
                if (!deepLinkResult.isSuccess) {
                    Timber.d("Navigation Failure: %s", deepLinkResult.originalError?.message)
                    DialogUtil.showError(deepLinkResult.originalError)
                }
            }
            15 -> {
                val dialog = target as VideoDialog
                // The result is the error text; the retry or close handling is bound to the same
                // dialog.
                DialogUtil.showError(result as String, VideoDialogAction(dialog, 4))
            }
            // A false result leaves the dialog open, and a null result throws on the non-null
            // cast.
            16 -> if (result as Boolean) {
                (target as LegacySmallDialog).dismiss()
            }
            // Only the failure is logged; the result is not inspected.
            17 -> Timber.e("Failed to unblock the member ${(target as PersonThinData).id}")
            18 -> {
                val model = result as ButtonModel
                val fragment = target as AboutMeSuggestionFragment
                // The isGenerating flag is set before any other step, so repeated taps while a
                // request runs do nothing; it is not cleared in this branch.
                if (!fragment.isGenerating) {
                    fragment.isGenerating = true
                    model.markBusy()
                    AppUtil.hideKeyboard(fragment.rootView)
                    // The handler is built from the fragment, the busy button model and kind 15,
                    // and is passed to the save coroutine.
                    val callback = WarningButtonClickHandler(fragment, model, 15)
                    // Answers are cleared first so that fields left empty do not keep values from
                    // an earlier run.
                    fragment.questions.clearAllAnswers()
                    for (component in fragment.editComponents) {
                        val questions = fragment.questions
                        // Each field's data tag is the answer key and must be a String, or the
                        // cast throws.
                        val dataTag = (component.model as EditModel).dataTag
                        questions.setAnswer(dataTag as String, (component.model as EditModel).inputText.get(fragment))
                    }
                    // Not owned by the screen: the About Me come after a turn shows on the generator made again.
                    MBApplication.scope.launch(block = AboutMeSaveCoroutine(fragment, callback))
                }
            }
            // The result is ignored; playback starts from the main activity using the target
            // source.
            19 -> VideoManager.launch(MBApplication.mainActivity, target as VideoSource)
            20 -> {
                val url = result as String
                // Link taps are ignored while the HTML model is disabled.
                if ((target as HtmlModel).isEnabled) {
                    UrlUtil.handleUrl(url)
                }
            }
            21 -> {
                val component = result as BaseComponent<*, *>
                // The shared flag is only ever cleared here, never set, so once any busy component
                // is reported it stays false.
                if (component.model.isBusy) {
                    (target as Ref.BooleanRef).element = false
                }
            }
            22 -> {
                val component = result as BaseComponent<*, *>
                // Only busy components get a waiting task, added to the executor under the label
                // "Waiting for idle"; idle ones add nothing.
                if (component.model.isBusy) {
                    val task = ParallelExecutor.ParallelTask("Waiting for idle", false, WaitForIdleTask(component, 0))
                    (target as ParallelExecutor).addTask(task)
                }
            }
            23 -> {
                val container = target as ListCreatorContainerComponent<*>
                val containerModel = container.model as ListCreatorContainerModel
                // With a max size of 5 and 5 items, the branch shows the limit toast and adds
                // nothing.
                if (containerModel.hasMaxSize() && container.listItemCount() >= containerModel.maxSize) {
                    ToastUtil.showNeutral(containerModel.maxItemReachedText)
                } else {
                    // This runs only when the count equals the minimum exactly. For example, with
                    // a minimum of 2 and 2 items, the right parts of rows 0 and 1 are shown before
                    // the third row is added.
                    if (containerModel.hasMinSize() && container.listItemCount() == containerModel.minSize) {
                        // Reveal the right-hand component of the first rows once the minimum is exceeded
                        for (child in container.components.take(containerModel.minSize)) {
                            (child as? HorizontalSplitContainerComponent)?.rightComponent?.model?.toggleGone(false)
                        }
                    }
                    container.addListItem(false)
                    // The new row is taken to be the component just before the last one; with 4
                    // components that is index 2. Its left component receives focus.
                    val splitComponent = container.components[container.size() - 2]
                    ((splitComponent as HorizontalSplitContainerComponent).leftComponent as BaseComponent<*, *>)
                        .model.requestFocus()
                }
                // The signal is sent on both paths, including when the maximum blocked the add.
                containerModel.signalNewButtonClicked()
            }
            24 -> {
                Timber.d("See More Clicked")
                (target as TruncatableHtmlComposite).model.onMoreClickListener.invoke()
            }
            // The result is unused; the poll card is selected and the resulting command is
            // started.
            25 -> ContentController.selectCard(target as PollCard).go()
            26 -> InviteFragment.createForSpace((target as SpaceMembersFragment).space.id).show()
            27 -> {
                // The command error is wrapped together with a retry action and stored as the
                // preview's supplemental state.
                val error = SupplementalDataState.Error(result as CommandError, ErrorRetryAction(17))
                (target as ProfilePreviewDialogModel).supplementalDataState = error
            }
            28 -> {
                val fragment = target as AiChatCompletionFragment
                val systemPrompt = fragment.systemPromptModel.inputText.get(fragment)
                val userInput = fragment.userInputModel.inputText.get(fragment)
                // Blank or non-numeric token input becomes null rather than failing.
                val tokenCount = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()
                // The completion runs in the fragment's own completion scope with the three values
                // read at tap time.
                fragment.completionScope.launch(
                    block = ChatCompletionCoroutine(fragment, systemPrompt, userInput, tokenCount)
                )
            }
            else -> {
                val fragment = target as AiChatCompletionItemsFragment
                val systemPrompt = fragment.systemPromptModel.inputText.get(fragment)
                val userInput = fragment.userInputModel.inputText.get(fragment)
                // The item count falls back to 5 when the input is not a number, so "abc" gives 5
                // and "3" gives 3; the token count keeps null in that case.
                val itemCount = fragment.itemCountInputModel.inputText.get(fragment).toIntOrNull() ?: 5
                val tokenCount = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()
                fragment.completionScope.launch(
                    block = ChatCompletionItemsCoroutine(fragment, systemPrompt, userInput, itemCount, tokenCount)
                )
            }
        }
    }
}
