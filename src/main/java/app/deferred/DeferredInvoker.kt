/*
 * Runs one of thirty small actions, chosen by an integer kind, against an untyped target, and
 * returns the result as Any?. Most kinds attach a generated view binding to a component's
 * rootView. Others build view-model factories from fragment arguments, apply realtime payloads to
 * post cards held by Feed, or make one-off calls on a fragment, model or callback. The only state
 * is the two constructor values, so each invoke repeats the action. A target whose type does not
 * match the kind fails with ClassCastException at the cast.
 */
package app.deferred

import androidx.compose.foundation.text.input.clearText
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.databinding.ComponentTextBinding
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.features.automations.dialogs.AutomationOnScreenDialog
import com.syrino.android.features.automations.viewmodels.AutomationOnScreenViewModel
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.features.reactions.events.PostReactionsChangedEvent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.views.IconView
import timber.log.Timber

// Runs one of several deferred actions on [target]; [kind] selects which one.
class DeferredInvoker(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Each branch casts target to the single type it expects. Any kind outside 0 to 28 falls
     * through to the last branch, so an unknown kind still needs an ExternalSignedInAsComponent
     * target.
     */
    override fun invoke(): Any? = when (kind) {
        // Generated bind calls wrap an already inflated rootView. They throw if the view tree
        // lacks a view the layout requires, so the component must have inflated its view first.
        0 -> ComponentContainerBinding.bind((target as PhasedContainerComponent).rootView)
        1 -> {
            // CustomField.EMPTY is passed as the fallback value for the "custom_field" argument.
            val field = (target as CustomFieldsDrilldownFragment).getArgumentSafe("custom_field", CustomField.EMPTY)
            CustomFieldsDrilldownFragmentModel.Factory(field)
        }
        2 -> {
            // An empty AutomationDialogTriggeredData is the fallback value when "triggerData" is
            // not among the dialog's arguments.
            val data = (target as AutomationOnScreenDialog).getArgumentSafe(
                "triggerData",
                AutomationDialogTriggeredData()
            )
            AutomationOnScreenViewModel.Factory(data)
        }
        3 -> {
            val data = target as VideoThumbnailCapturedData
            val externalAssetId = data.externalAssetId
            // Every PostCard whose main video asset id equals the payload's id is updated. Zero,
            // one or several cards can match, and the branch yields Unit.
            Feed.cards
                .values
                .filterIsInstance<PostCard>()
                .filter { it.mainVideoExternalAssetId == externalAssetId }
                .forEach { it.updateFromRealtime(data) }
        }
        4 -> {
            val data = target as VideoTranscodingFinishedData
            // The post id selects at most one card. If none is found, the event is dropped
            // silently.
            val card = Feed.findPostCard(data.postId)
            if (card != null) {
                card.updateFromRealtime(data)
                // The toast needs both conditions. For example, a "complete" event for another
                // user's post only updates the card, and a non-complete event for the current
                // user's post shows nothing.
                if (data.creatorId == User.current().id && data.assetStatus == "complete") {
                    // String resource id of the success message
                    ToastUtil.showSuccess(2131888483)
                }
            }
            // The branch always yields Unit, whether or not a card was found.
            Unit
        }
        5 -> {
            val data = target as UpdatedReactionsData
            // The reaction payload identifies its post by targetableId, which is looked up as a
            // post id.
            val card = Feed.findPostCard(data.targetableId)

            if (card != null) {
                // The comparison uses equals, so an identical reactions value triggers no refresh
                // and no event. This avoids redundant redraws when the same update arrives twice.
                if (card.post.reactions != data.reactions) {
                    card.post.reactions = data.reactions
                    Timber.d("Updated reactions for PostCard ${card.id} (Post ID: ${data.targetableId}) from realtime event.")
                    // The post's reactions are written before the card is refreshed and the event
                    // is sent, so both see the new value.
                    Feed.refreshCard(card)
                    // The event is sent on the application-wide scope, not one tied to this
                    // invoker's caller.
                    MBApplication.eventBus.send(PostReactionsChangedEvent(data.targetableId), MBApplication.scope)
                    Timber.d("Sent PostReactionsChangedEvent for PostId ${data.targetableId}")
                } else {
                    Timber.d("Reactions for PostCard ${card.id} (Post ID: ${data.targetableId}) are already up-to-date.")
                }
            } else {
                Timber.w("PostCard not found for reaction update. Targetable ID: ${data.targetableId}")
            }
        }
        // The cast FeedInstance is handed to the FeedInstance-level handler as its argument.
        6 -> FeedInstance.onFeedFilterChanged(target as FeedInstance)
        // The value returned by showFragmentForResult is stored on the model, and the branch
        // itself yields Unit.
        7 -> {
            (target as ProfileEditFragmentModel).locationResult = FragmentNavigator.showFragmentForResult(LocationDrilldownFragment()
            )
        }
        8 -> ComponentAvatarHeaderBinding.bind((target as AvatarHeaderComponent).rootView)
        9 -> ComponentDynamicTitleHeaderBinding.bind((target as DynamicTitleHeaderComponent).rootView)
        10 -> ComponentQuizAnswerBinding.bind((target as QuizAnswerComponent).rootView)
        // A new IconView is created from the quiz result item's viewContext and wrapped in a
        // ViewComponent, so each call produces a fresh view.
        11 -> ViewComponent(IconView((target as QuizResultsItemComponent).viewContext))
        // This clears the search text field state and returns Unit.
        12 -> (target as SearchModel).textFieldState.clearText()
        // CourseItemCard.empty() is the fallback when "quiz_questions" is absent.
        13 -> (target as QuizFragment).getArgumentSafe("quiz_questions", CourseItemCard.empty())
        // Yields 0 when the fragment has no arguments bundle. Bundle.getInt also returns 0 for a
        // missing "position" key, so position 0 and a missing value look the same.
        14 -> (target as QuizQuestionFragment).arguments?.getInt("position") ?: 0
        // Kinds 15 to 22 each bind one title gutter item type to its own layout binding, one kind
        // per gutter type.
        15 -> TitleGutterAvatarBinding.bind((target as AvatarGutterItem).rootView)
        16 -> TitleGutterBadgeBinding.bind((target as BadgeGutterItem).rootView)
        17 -> TitleGutterButtonBinding.bind((target as ButtonGutterItem).rootView)
        18 -> TitleGutterIconBinding.bind((target as IconGutterItem).rootView)
        19 -> TitleGutterPersonBinding.bind((target as PersonGutterItem).rootView)
        20 -> TitleGutterRichBinding.bind((target as RichGutterItem).rootView)
        21 -> TitleGutterTextBinding.bind((target as TextGutterItem).rootView)
        22 -> TitleGutterToggleBinding.bind((target as ToggleGutterItem).rootView)
        23 -> {
            (target as MNDelayed).callback.invoke()
            // The branch returns Unit instead of the callback's result.
            Unit
        }
        // Yields null when the fragment has no parent or its parent is not an MBDialog. The safe
        // cast never throws here.
        24 -> (target as BugReporterFragment).parentFragment as? MBDialog
        // Kinds 25 to 28 and the final branch follow the same rootView binding pattern as kind 0.
        25 -> ComponentTextBinding.bind((target as TextComponent).rootView)
        26 -> ComponentButtonBinding.bind((target as ButtonComponent).rootView)
        27 -> ComponentExternalOnboardingFooterBinding.bind((target as ExternalOnboardingFooterComponent).rootView)
        28 -> ComponentExternalOnboardingHeaderBinding.bind((target as ExternalOnboardingHeaderComponent).rootView)
        else -> ComponentSignedInAsBinding.bind((target as ExternalSignedInAsComponent).rootView)
    }
}
