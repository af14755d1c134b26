/*
 * Lets one Serializable MNAction stand in for many callbacks by pairing a target, an argument and
 * a case number. runThrows picks a branch by caseIndex and casts target and argument to the types
 * that branch expects, so a mismatched pairing fails with a ClassCastException only when it runs.
 * Branches cover member-list navigation, composer draft and upload updates, promo and event cards,
 * tag and poll clicks, adapter removals, accordion expansion, table-of-contents rendering, quiz
 * launch and debounced calls. Any index outside 0 to 28 falls to the last branch, which handles a
 * join event from a pusher listener.
 */
package app.dispatch

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import feed.actions.ActionBarAction
import app.actions2.ActionConsumer
import app.actions3.ActionDispatcher
import app.actions4.EventPassCallback
import app.velnetor.ExpandCallback
import app.callbacks.DebouncedCallback
import app.drafts.PendingAssetRunner
import app.feed.actions.CallbackConsumer as FeedCallbackConsumer
import app.callbacks.CallbackConsumer
import promocard.EventArgs
import app.promo.PromoAction
import app.pusher.SolmeBexJoinedHandler
import app.quiz.QuizLaunchHandler
import app.toc.TableOfContentsCallback
import com.syrino.android.R
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import com.syrino.android.features.content.shared.handlePromoAction
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.media.attachments.BaseAttachmentModel
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.recycler.ComponentAdapter.Holder as ComponentViewHolder
import com.syrino.android.ui.components.AccordionHostComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

/** Runs the action selected by [caseIndex] on [target] with [argument]. */
class WarningButtonClickHandler(val target: Any?, val argument: Any?, val caseIndex: Int) : MNAction, Serializable {
    /**
     * Casts to generic consumers and function types are not checked at run time, so a wrong
     * element type only surfaces where the value is later used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        when (caseIndex) {
            // Case 0: target is the tier id and argument the fragment; it opens a members list
            // filtered to that tier in the fragment's space, with a query built from the
            // fragment's presence filter.
            0 -> {
                val fragment = argument as InternalPlanAboutFragment
                val tierId = target as String
                val spaceId = fragment.space.id
                val query = MemberQueryOptions.create(fragment.presenceFilterID)
                FragmentNavigator.showFragment(GeneralMembersListFragment.forBundleMembersFiltered(tierId, spaceId, query))
            }
            1 -> {
                val component = target as ComposerBarComponent
                val draft = argument as BaseDraft
                // The draft's attachment is written into the component's existing model rather
                // than a new one, which is then marked dirty.
                val model: BaseAttachmentModel = component.mediaAttachmentComponent.model
                model.attachment = draft.toAttachment()
                model.markDirty()
            }
            // Case 2 runs after an asset upload: with a video and an uploaded image, the image
            // becomes the thumbnail of the uploaded video if there is one, else of the existing
            // video; with only an uploaded video, captions follow the video's setting and a toast
            // explains them.
            2 -> {
                val model = target as ComposerBarModel
                Timber.d("Asset Uploaded!")
                val draft = model.draft
                val component = argument as ComposerBarComponent
                if (draft.hasAnyVideo && draft.hasUploadedImageAsset) {
                    if (draft.hasUploadedVideoAsset) {
                        draft.attachedVideoAsset.thumbnailUrl = draft.newAsset().assetUrl
                        draft.attachedVideoAsset.thumbnailId = draft.newAsset().id
                    } else {
                        draft.existingVideo.thumbnailUrl = draft.newAsset().assetUrl
                        draft.existingVideo.thumbnailId = draft.newAsset().id
                    }
                    draft.notifyAssetChange()
                } else if (draft.hasUploadedVideoAsset) {
                    draft.captionsEnabled = draft.attachedVideoAsset.isCaptionsEnabled
                    ToastUtil.showDefault(component.resolveString(R.string.composer_bar_captions_explanation))
                    draft.notifyAssetChange()
                }
                // Whatever branch ran, upload state is cleared; video state is cleared only when
                // the draft has no video at all, and the component refreshes last.
                component.updateUploadState(false)
                if (!component.model.draft.hasAnyVideo) {
                    component.updateVideoState(false)
                }
                component.refreshState()
            }
            3 -> {
                val model = target as ComposerBarModel
                val run = argument as MNAction
                // Progress is reported as 100 before the follow-up action runs, so it reads
                // complete before the continuation starts.
                model.progressConsumer.accept(100)
                run.run()
            }
            4 -> {
                // Case 4 resets the card before the promo action runs, then marks the model dirty
                // and also passes the action to the component's handler.
                val component = target as LegacyPromoCardComponent
                component.resetState()
                val action = argument as PromoAction
                action.run()
                component.model.markDirty()
                component.handleAction(action)
            }
            5 -> {
                val scope = target as MNSpaceScope
                val launcher = argument as MutableState<*>
                handlePromoAction(scope, launcher, EventArgs(null, null, null, 15))
            }
            6 -> {
                Timber.d("Delete Single Event Selected")
                val card = target as EventCard
                // Case 6: when only the creator RSVPs, the passed action runs directly; otherwise
                // the message-all popup opens through its delete factory.
                if (card.event.creatorOnlyRsvp) {
                    (argument as ActionBarAction).run()
                } else EventMessageAllPopup.createForDelete(card, true).show()
            }
            7 -> {
                val composite = argument as PostCardComposite<*, *, *>
                // Case 7 derives progress from the post's creation time and predicted completion
                // time; toInt truncates, so 42.9 becomes 42.
                val progress = getEstimatedVideoProgressInPercent(
                    composite.postCard.post.createdAt,
                    composite.postCard.post.predictedCompletionTime,
                ).toInt()
                (target as ProgressBarModel).setCurrentProgress(progress)
            }
            8 -> (target as ContainerComponent).removeChild(argument as ProgressBarComponent)
            9 -> (target as TagComponent).model.signalTagClick(argument as Tag)
            // Case 10 unwraps the Ref.ObjectRef and passes whatever its element holds, null
            // included, to the consumer.
            10 -> (target as MNConsumer<Any?>).accept((argument as Ref.ObjectRef<*>).element)
            11 -> {
                val draft = target as DraftQuickPost
                // Case 11 copies the uploaded video's captions flag into the draft before running
                // the continuation, so the continuation sees the updated flag.
                if (draft.hasUploadedVideoAsset) {
                    draft.captionsEnabled = draft.attachedVideoAsset.isCaptionsEnabled
                }
                (argument as MNAction).run()
            }
            12 -> {
                Timber.d("Pending Asset Uploaded!")
                (target as PendingAssetRunner).run()
                RemoteAsset.preloadImage((argument as DraftQuickPost).newAsset().assetUrl)
            }
            13 -> {
                val data = target as PersonThinData
                // Case 13 calls unBlacklistMember with the member id, an ActionDispatcher of case
                // 6 around the argument action, and a CallbackConsumer of case 17 over the member
                // data.
                NetworkPresenter.unBlacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    data.id,
                    ActionDispatcher(6, argument as MNAction),
                    CallbackConsumer(data, 17),
                )
            }
            14 -> {
                Timber.d("Send Message Selected")
                // Case 14 opens the message-all popup with the given RSVP response as its only
                // preselected option.
                val items = arrayListOf(argument as RsvpResponse)
                EventMessageAllPopup.create(target as EventCard, preSelectedOptions = items).show()
            }
            // Case 15 clears the fragment's generating flag and returns the button to idle.
            15 -> {
                (target as AboutMeSuggestionFragment).isGenerating = false
                (argument as ButtonModel).markIdle()
            }
            16 -> {
                // Case 16 logs a click with the event id as object urn and the event's space tag
                // id before fetching the event pass.
                Analytics.logEvent(
                    EventLogBody(
                        objectUrn = (target as EventInfoComposite).currentEvent().id.toString(),
                        action = Action.CLICK.action,
                        objectType = ObjectType.POST.type,
                        spaceId = target.currentEvent().spaceTag.id,
                        acknowledgement = "clicked event link fetch event pass",
                    )
                )
                // target is smart-cast by the cast above; the argument action goes both into
                // EventPassCallback case 1 and into ActionConsumer case 15.
                target.currentEvent().fetchEventPass(
                    target,
                    EventPassCallback(target, argument as MNAction, 1),
                    ActionConsumer(15, argument),
                )
            }
            // Case 17 renders and populates the accordion before its expand mode is read.
            17 -> {
                (target as AccordionHostComponent).renderAndPopulate()
                val accordionState = target.expandMode
                val action = argument as ExpandCallback
                // Modes 1 and 3 animate the child container open with the callback; any other mode
                // shows it at once and invokes the callback directly.
                if (accordionState == 1 || accordionState == 3) {
                    AnimationHelper.expandView(target.childContainer, action)
                } else {
                    ViewHelper.showViews(target.childContainer)
                    MNCallback.safeInvoke(action)
                }
            }
            18 -> {
                // Case 18 flags the section as rendered, adds the contents component, removes the
                // placeholder only if one was passed, then refreshes contents.
                val fragment = target as TableOfContentsFragment
                fragment.tocCorrectSectionRendered = true
                fragment.addBodyComponent(fragment.createContentsComponent())
                (argument as PlaceholderComponent?)?.let(fragment::removeBodyComponent)
                fragment.refreshContents(true)
            }
            19 -> {
                (target as MNAction).run()
                val fragment = argument as TableOfContentsFragment
                // Case 19 runs the passed action first; the seen state is only reported when the
                // user is a member of the space.
                if (fragment.space.isMember) {
                    NetworkPresenter.updateSpaceTableOfContentsSeen(fragment, fragment.space.id, TableOfContentsCallback(fragment, 1), FeedCallbackConsumer(28))
                }
            }
            20 -> (target as PollComposite).onVoteSubmitted(argument as ChoiceBodyData)
            21 -> {
                (target as EventCard).removeCard()
                MNCallback.safeInvoke(argument as MNAction)
            }
            22 -> (target as (Any?) -> Unit).invoke(argument as Person)
            // Cases 23 and 24 notify the same removal on two adapter types, using the holder's
            // current adapter position.
            23 -> (target as ComponentAdapter).notifyItemRemoved((argument as ComponentViewHolder).adapterPosition)
            24 -> (target as LegacyComponentAdapter).notifyItemRemoved((argument as ComponentViewHolder).adapterPosition)
            25 -> {
                // Case 25 runs on a join: it shows a toast, refreshes the fragment with its own
                // spaceData, and leaves the join button idle and hidden.
                ToastUtil.showDefault(R.string.flex_space_join_success)
                (target as SolmeBexFragment).refreshSpace(target.spaceData)
                (argument as ButtonModel).apply {
                    markIdle()
                    gone()
                }
            }
            26 -> {
                val fragment = target as QuizFragment
                // The button is marked busy before the quiz coroutine starts; lifecycleScope
                // cancels that coroutine when the fragment's lifecycle is destroyed.
                fragment.actionButton.model.markBusy()
                fragment.lifecycleScope.launch(block = QuizLaunchHandler(fragment, argument as QuizViewModel, null))
            }
            27 -> {
                val debouncer = target as MNDebouncer
                // Case 27 ignores calls while the debouncer is busy; it sets busy and hands a
                // DebouncedCallback to the function, and unlike case 28 does not release the
                // debouncer here.
                if (!debouncer.isBusy) {
                    debouncer.isBusy = true
                    (argument as ((DebouncedCallback) -> Unit)).invoke(DebouncedCallback(debouncer, 0))
                }
            }
            28 -> {
                val debouncer = target as MNDebouncer
                // Case 28 keeps the debouncer busy only for the synchronous call; if the function
                // throws, release is skipped and the debouncer stays busy.
                if (!debouncer.isBusy) {
                    debouncer.isBusy = true
                    (argument as (() -> Unit)).invoke()
                    debouncer.release()
                }
            }
            else -> {
                // Any caseIndex outside 0 to 28 lands here; the join event is handled in a
                // coroutine launched on the listener's scope.
                val listener = target as SolmeBexPusherEventListener
                listener.scope.launch(block = SolmeBexJoinedHandler(listener, argument as UserJoinedSpaceEventData, null))
            }
        }
    }
}
