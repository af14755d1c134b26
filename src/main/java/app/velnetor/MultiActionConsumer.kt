/*
 * Bundles many small callbacks into one serializable consumer: the kind fixed at construction
 * selects a branch, and owner and argument are cast to the types that branch needs. The accepted
 * value s is the callback's payload, such as loaded data, an error, a flag or an Intent, and some
 * branches ignore it. Branches either update captured state and then run a captured follow-up
 * action, or gate work behind a busy flag. A kind that does not match the captured types fails
 * with a cast error only when the callback fires, not at construction.
 */
package app.velnetor

import app.actions.ActionRunnable
import app.bundles.BundleHolderAction
import app.loaders.CollectionSpacesLoader
import app.navigation.PostNavigationAction
import app.results.NetworkResultConsumer
import app.dispatch.WarningButtonClickHandler

import android.content.Intent

import androidx.compose.runtime.MutableState

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerState
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import com.syrino.android.features.mfa.viewmodels.MFASetupRequiredFragmentModel
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding.Navigator as ExternalOnboardingNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import kotlinx.coroutines.CompletableDeferred

import org.jsoup.nodes.Element

import timber.log.Timber

// Consumer holding two captured values; the action is picked by kind.
class MultiActionConsumer(
    val owner: Any?,
    val argument: Any?,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * Generic casts such as List<PostCard> are unchecked at runtime, so a wrong element type fails
     * only when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(s: Any?) {
        // Any kind not matched by 0 to 28 falls to the last branch, which expects the spinner
        // types.
        when (kind) {
            // Adds each received component to the host in list order, then runs the captured
            // action once all are attached.
            0 -> {
                owner as ChildrenHostComponent
                s as List<BaseComponent<*, *>>
                s.forEach(owner::addChild)
                MNCallback.safeInvoke(argument as MNAction)
            }
            1 -> {
                // The link target comes from the element's href attribute and s is unused; the
                // listener call is skipped when no listener is set.
                val url = (owner as Element).attr("href")
                Timber.d("Link Clicked: $url")
                val component = argument as HtmlBlocksComponent
                component.linkClickListener?.accept(component, url)
            }
            2 -> {
                owner as CourseContentFragment
                // Navigation is marked busy before the request; success goes to
                // handleCourseworkNavigation and failure to onCourseworkError on the fragment.
                owner.navigationModel.markBusy()
                val card = argument as PostCard
                owner.space.courseFeature.handleCourseworkNavigation(
                    card.postId, card.post.promptType,
                    { owner.handleCourseworkNavigation(it) },
                    { owner.onCourseworkError(it) }
                )
            }
            3 -> {
                owner as CourseContentFragment
                argument as CourseContentTinyData
                // Same request as kind 2 but built from tiny content data, with no busy mark and
                // no callbacks passed.
                owner.space.courseFeature.handleCourseworkNavigation(
                    argument.id, argument.promptType,
                )
            }
            4 -> {
                owner as TableOfContentsFragment
                // On failure a fresh body is added, the placeholder is removed only if one was
                // captured, the empty state is shown and the error in s is displayed.
                owner.addBodyComponent(owner.createBodyComponent())
                (argument as PlaceholderComponent?)?.let(owner::removeBodyComponent)
                owner.showEmptyState(true)
                DialogUtil.showError(s as CommandError)
            }
            5 -> {
                // The captured state is cleared whatever s is; the dialog closes only when s is
                // true, e.g. s = false sets the state false but leaves the dialog open.
                val dismissDialog = s as Boolean
                (argument as MutableState<Boolean>).value = false
                if (dismissDialog) (owner as SmallDialogScope).dialog.dismiss()
            }
            6 -> {
                owner as EventCard
                // The event is stored and the card updated before the follow-up runs, so the
                // action sees the new data.
                owner.feedData.post = s as EventData
                owner.onFeedDataUpdated()
                (argument as MNAction).run()
            }
            // Kinds 7, 8, 10 and 18 only unpack owner, argument and s and forward them to a
            // handler on the owner's class.
            7 -> {
                owner as FeedInstance
                argument as CompletableDeferred<List<PostCard>>
                FeedInstance.onPostsLoaded(owner, argument, s as List<PostCard>)
            }
            8 -> {
                owner as PollCard
                argument as ActionRunnable
                PollCard.onPollUpdated(owner, argument, s as PostData)
            }
            9 -> {
                val data = s as CheerData
                Timber.d("Cheer Success")
                owner as CheerData
                // Copies the server id and creation time from the saved cheer s into the local
                // cheer held as owner, then runs the follow-up action.
                owner.id = data.id
                owner.createdAt = data.createdAt
                MNCallback.safeInvoke(argument as MNAction)
            }
            10 -> {
                owner as PostCard.CheerLoader
                argument as MNConsumer<Any?>
                PostCard.CheerLoader.onCheersLoaded(owner, argument, s as ListData<CheerData>)
            }
            // Kinds 11 and 13 run the captured function first and then clear the model's loading
            // flag; s is ignored.
            11 -> {
                (owner as Function0<*>).invoke()
                (argument as MFASetupKeyFragmentModel).authenticatorAppButtonLoading = false
            }
            12 -> {
                // The loading flag is cleared for either result; the captured function runs only
                // when s is true.
                val signedOut = s as Boolean
                (owner as MFASetupRequiredFragmentModel).signOutButtonLoading = false
                if (signedOut) (argument as Function0<*>).invoke()
            }
            13 -> {
                (owner as Function0<*>).invoke()
                (argument as MFATokenPromptFragmentModel).setContinueButtonLoading(false)
            }
            14 -> {
                owner as MNConsumer<String>
                val builder = argument as StringBuilder
                val logs = s as List<LogcatEntry>
                // Appends each message followed by a newline to the captured builder, which keeps
                // any earlier text, and passes the whole text on, e.g. messages a and b give a and
                // b on separate lines.
                for (log in logs) {
                    builder.append(log.message).append("\n")
                }
                owner.accept(builder.toString())
            }
            15 -> {
                owner as PostNavigationBuilder
                // The post is set on the builder before the navigation action runs.
                owner.postCard = s as PostCard
                (argument as PostNavigationAction).run()
            }
            16 -> {
                val refresh = (owner as RecyclerComponent).isRecyclerRefreshing()
                argument as FeedComposite
                // Turns the refresh indicator on only if it is not already showing, then forces an
                // adapter refresh; the second callback also notifies the adapter and shows the
                // empty container exactly when dataCount is 0.
                if (refresh.not())
                    argument.recyclerComponent.toggleRecyclerRefreshing(true)
                argument.componentAdapter.forceRefresh(argument.componentAdapter::notifyDataSetChanged) {
                    argument.componentAdapter.notifyDataSetChanged()
                    val hasData = argument.componentAdapter.dataCount > 0
                    argument.emptyContentComponent.shouldShowContainer.set(hasData.not())
                }
            }
            17 -> {
                val refreshing = (owner as RecyclerComponent).isRecyclerRefreshing()
                argument as SolmeBexCollectionFragment
                // Same refresh pattern as kind 16, but both outcomes go to the collection
                // fragment's own handlers.
                if (refreshing.not())
                    argument.recyclerComponent.toggleRecyclerRefreshing(true)
                argument.componentAdapter.forceRefresh(argument::onAdapterForceRefreshComplete, argument::onForceRefreshFailure)
            }
            18 -> CollectionSpacesLoader.onListLoaded(owner as CollectionSpacesLoader, argument as NetworkResultConsumer, s as ListData<*>)
            19 -> {
                // Shows the error, forwards it to the result consumer, then redraws the list.
                DialogUtil.showError(s as CommandError)
                (owner as NetworkResultConsumer).accept(s)
                (argument as SolmeBexCollectionFragment).componentAdapter.notifyDataSetChanged()
            }
            20 -> {
                (owner as ButtonModel).markBusy()
                argument as SolmeBexFragment
                // The button is marked busy before joining; the click handler receives fragment
                // and button, and markReady is passed as the join's last callback.
                argument.primarySpaceContext.join(argument, WarningButtonClickHandler(argument, owner, 25), owner::markReady)
            }
            21 -> {
                owner as MNDebouncer
                // While busy, a further event returns at once; the action gets a callback that
                // clears busy, so the flag stays set until that callback runs, e.g. when an async
                // request ends.
                if (owner.busy) return
                else {
                    owner.busy = true
                    argument as (Any?, MNAction) -> Unit
                    argument(s, MNAction { owner.markReady() })
                }
            }
            22 -> {
                owner as MNDebouncer
                if (owner.busy) return
                else {
                    // Synchronous variant: busy is set, the function runs on s, and the flag is
                    // cleared right after it returns.
                    owner.busy = true
                    (argument as (Any?) -> Unit)(s)
                    owner.markReady()
                }
            }
            23 -> {
                owner as ExternalNetworkRegistration

                s as OnboardingData

                val items = owner.categories
                // The list is cleared before refilling, so repeated loads replace the categories
                // instead of duplicating them; the ones picked stay picked (a turn, or Back from sign-in).
                val picked = items.filter { it.isSelected }.map { it.category }
                items.clear()
                s.creatorCategories.forEach {
                    // Selection is matched by category value, e.g. picked [A] and new categories
                    // [A, B] give A selected and B not.
                    items.add(SelectableCategory(it, it in picked))
                }

                // The follow-up action runs only after the list is rebuilt.
                MNCallback.safeInvoke(argument as MNAction)
            }
            24 -> {
                Timber.d("Buy Button Clicked")
                val d = s as BundleData
                val p = owner as PlanData
                with(argument as DiscoveryCardAdapter.BundleViewHolder) {
                    // A confirmation is shown only when a bundle is already selected for a
                    // different plan id; with no bundle selected or the same plan, the bundle is
                    // bought directly.
                    if (ExternalOnboarding.userCredentials.isBundleSelected &&
                        p.id != ExternalOnboarding.userCredentials.plan.id) {
                        // The positive choice runs BundleHolderAction kind 2, the negative an
                        // ActionRunnable kind 16 carrying the bundle and plan.
                        DialogUtil.showInfo(
                            2131887786,
                            positiveAction = ActionWithTitle(2131886339, BundleHolderAction(this, 2)),
                            negativeAction = ActionWithTitle(2131886456, ActionRunnable(this, d, 16, p))
                        )
                    } else {
                        buyBundle(d, p, BundleHolderAction(this, 3))
                    }
                }
            }
            25 -> {
                val holder = owner as DiscoveryCardAdapter.BundleViewHolder
                // Fills the holder's model from the captured bundle and marks it dirty, then turns
                // the item view's sunk edge off.
                holder.component.model.also {
                    it.populateFromBundle(argument as BundleData)
                    it.markDirty(true)
                }
                AnimationHelper.applySunkEdge(holder.itemView, false)
            }
            26 -> {
                val data = s as Intent
                val chosePlanSuccessfully = data.getBooleanExtra(
                    "Key::choose_plan_success",
                    false
                )

                // A successful plan choice advances and returns before the consumer is called.
                if (chosePlanSuccessfully) {
                    owner as ExternalOnboardingNavigator
                    owner.currentStrategy.goForward()
                    return
                }

                val isAlternate = data.getBooleanExtra(
                    "Key::alternate_user",
                    false
                )

                argument as MNConsumer<Boolean>
                // Without a plan choice the consumer always receives true; an alternate user then
                // switches to sign-in, e.g. success false and alternate true give accept(true)
                // then sign-in.
                argument.accept(true)

                if (isAlternate) {
                    owner as ExternalOnboardingNavigator
                    owner.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
                    return
                }
            }
            27 -> {
                owner as ExternalNetworkListPromptFragmentModel
                s as ExternalOnboardingFooterModel
                // The email is read through the captured handler; only a valid address is stored
                // in the shared credentials and advances the step, otherwise the invalid-email
                // message is shown.
                val email = owner.emailInput.inputText.get(argument as SubscriptionHandler)
                val emailValid = StringUtil.isValidEmailAddress(email)

                if (!emailValid) {
                    owner.showInvalidEmail()
                } else {
                    AppUtil.hideKeyboard()
                    ExternalOnboarding.userCredentials.email = email
                    owner.strategy.goForward()
                }
            }
            28 -> {
                owner as ExternalOnboardingFooterModel
                s as ExternalOnboardingFooterModel
                Timber.d("Next Button Clicked")
                AppUtil.hideKeyboard()
                // Next stays busy while the network is created; success advances the strategy and
                // the second callback makes Next ready again.
                owner.markNextButtonBusy()
                argument as ExternalNetworkNameFragmentModel
                with(ExternalOnboarding) {
                    // The typed name is stored before createNetwork is called.
                    networkRegistration.name = argument.nameInput.inputText.get(argument.handler.viewContext)
                    createNetwork(
                        { argument.strategy.goForward() },
                        { owner.markNextButtonReady() }
                    )
                }
            }
            else -> {
                owner as FancySpinnerModel
                s as FancySpinnerModel
                // Advances only when the owner spinner is CHECKED; any other state does nothing.
                if (owner.state == FancySpinnerState.CHECKED) {
                    argument as ExternalNonpaidPlanBuyFragmentModel
                    argument.strategy.goForward()
                }
            }
        }
    }
}
