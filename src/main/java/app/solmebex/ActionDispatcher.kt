/*
 * Routes one callback to one of many handlers. Each ActionDispatcher pairs an untyped target with
 * an integer kind, and runThrows casts the target to the type that kind expects and then acts on
 * it. Most kinds flip a single flag, release a busy button or advance an onboarding step. Kind 28
 * builds the filter and sort controls of a feed query screen. Kind 6, and any kind left unmatched,
 * hand off to another ActionDispatcher held as the target, so dispatchers can be nested. The
 * caller must pair each kind with a target of the matching type, because a mismatched `as` cast
 * throws ClassCastException when the action runs.
 */
package app.solmebex

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.fragments.ChatFragmentCallback
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.FeedQueryToggleHandler
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyViewHolder
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.actions4.ScreenActionRunner
import app.dialogs.DismissAction
import app.signup.SignUpCompletion
import notifications.SpaceNotificationSuccess
import modifiers.ComposedModifierHelper
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * kind picks the branch in runThrows. target is stored as Any so one class can serve every branch,
 * which means the pairing of kind and target type is checked only when the cast runs, not when the
 * dispatcher is built.
 */
class ActionDispatcher(
    val target: Any,
    val kind: Int,
) : MNAction, Serializable {
    /**
     * Covers kind 20's cast to a function type: because of erasure, the runtime can only check
     * that the target is a Function1, not its parameter or return types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        // Kinds are matched as plain integers. Any value outside 0 to 28, negatives included,
        // falls through to the else branch at the end.
        when (kind) {
            0 -> (target as ManageSpaceClickListener).invoke()
            1 -> (target as ProfileFragmentModel)
                .supplementalDataState = SupplementalDataState.Success
            2 -> Feed.removeCard(target as FeedCard)
            3 -> (target as SolmeBexCollectionFragment).recyclerComponent.toggleRecyclerRefreshing(false)
            4 -> (target as NetworkPusherEventListener).let {
                // refresh is launched in the listener's own scope, so runThrows returns without
                // waiting for the refresh to finish.
                it.scope.launch { it.refresh() }
            }
            5 -> (target as ScreenActionRunner).run()
            // Delegates to the nested dispatcher's run, letting one action wrap another.
            6 -> (target as ActionDispatcher).run()
            7 -> (target as QuizFragment).let {
                Timber.d("Quiz Finished!")
                // The action button is marked busy before the submission coroutine is launched in
                // the fragment's lifecycle scope.
                it.actionButton.model.markBusy()
                it.lifecycleScope.launch { it.submitQuiz() }
            }
            8 -> (target as EditComponent).run {
                // Focus is requested only when the model is enabled and its events are not
                // suspended, but the click is signaled in every case.
                if (!model.areEventsSuspended() && model.isEnabled) onFocusRequested()
                model.signalClick()
            }
            9 -> (target as BaseExternalOnboardingComponentFragmentModel).beginStrategy(
                ExternalOnboardingStrategy.MEMBERSHIP_STATUS,
            )
            10 -> (target as ExternalNetworkListSendingFragmentModel).isSent.setValue(true)
            11 -> (target as ExternalNonpaidPlanBuyFragment).spinnerComponent.model.transition()
            12 -> (target as ExternalNonpaidPlanBuyFragmentModel).beginStrategy(
                ExternalOnboardingStrategy.MEMBERSHIP_STATUS,
            )
            13 -> (target as ExternalPlanSelectionFragment).toggleBodyTouchIntercept(true)
            // The static onAuthFinished receives the dialog as its argument rather than being
            // called on it.
            14 -> ExternalSSOAuthDialog.onAuthFinished(target as ExternalSSOAuthDialog)
            15 -> (target as ExternalSSOFinishAccountCreationFragmentModel).run {
                // The button leaves its busy state before the strategy moves forward.
                buttonModel.markBusy(false)
                strategy.goForward()
            }
            16 -> (target as ExternalShareLocationFragmentModel).let {
                Timber.d("Updated User Location. Continuing Onboarding.")
                it.goForward()
            }
            17 -> (target as SearchBarComponent).run {
                // ignoreNextAction swallows exactly one action. The first call after it is set
                // only clears the flag, and the call after that reaches handleAction.
                if (ignoreNextAction) {
                    ignoreNextAction = false
                } else {
                    handleAction()
                }
            }
            // This only releases the sign-in button's busy state. Kinds 21, 23 and 24 below
            // likewise only clear an in-progress flag or idle a button.
            18 -> (target as ExternalSignInFragmentModel).buttonModel.markIdle()
            19 -> (target as SignUpCompletion).let {
                Timber.d("Sign Up Success!")
                it.run()
            }

            // If getInstance returns null, the safe call skips registration and the target
            // function is never attached as a dismiss listener.
            20 -> FullScreenContainerDialog.getInstance()?.addOnDismissListener(
                DismissAction(target as (Any?) -> Unit, 2)
            )

            21 -> (target as BaseExternalSocialAuthFragmentModel).authInProgress = false

            // The search is scoped to whichever network is current when this action runs, not when
            // the dispatcher was created.
            22 -> (target as SearchFragmentModel).setSpaceId(Network.current().id)

            23 -> (target as SwitcherPageFragment).switchInProgress = false

            // The holder's component model is cast again, so this kind needs a holder whose
            // component carries a NavigationButtonModel.
            24 -> ((target as BodyViewHolder).component.model as NavigationButtonModel).markIdle()
            25 -> (target as ConversationMemberFragment).velneTorComponent.model.toggleGone(false)
            26 -> MNCallback.safeInvoke(target as SpaceNotificationSuccess)

            27 -> MNCallback.safeInvoke(target as ChatFragmentCallback)
            28 -> run {
                val fragment = target as FeedQueryFragment
                // Both filters and sorts must be present. If either is missing, no controls are
                // built and a generic error dialog is shown instead.
                if (fragment.space.feedFeature.hasFeedFilters() && fragment.space.feedFeature.hasFeedSorts()) {

                    // Set up the data
                    fragment.feedQuery.synchronize(fragment.space)

                    // Inflate the filters
                    run {
                        // This decides only whether the extra network heading and its divider are
                        // added. The checkbox color styles below test the space type separately.
                        val isNetwork = fragment.space is Network

                        with(fragment.filterContainer) {
                            // Networks get an extra heading above the filters, followed by a divider
                            if (isNetwork) {
                                addChild(TextComponent(ComposedModifierHelper.createTextModel(R.style.MNTypography_Heading14pt_Medium).apply {
                                    setColor(MNColor.grey_4.ifDarkLight(MNColor.textTertiaryColor))
                                    setHorizontalAnchor(HorizontalAlignment.CENTER)
                                    setText(MNString.fromStringRes(R.string.network_content_filters))
                                }))
                                addChild(DividerComponent.spaceDivider20dp())
                            }

                            // Title
                            val checkboxes = ArrayList<CheckBoxComponent>()
                            addChild(TextComponent(ComposedModifierHelper.createTextModel(R.style.MNTypography_Heading16pt_Bold).apply {
                                setColor(MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor))
                                setText(MNString.fromStringRes(R.string.filter_by_content))
                            }).apply {
                                withBottomMarginRes(R.dimen.spacing_small_2)
                            })
                            addChild(DividerComponent.spaceDivider10dp())

                            // Checkboxes
                            fragment.space.feedFeature.feedFilters.forEach { feedFilter ->
                                CheckBoxComponent(CheckBoxModel()).apply {
                                    // Each filter starts checked when the query already holds its
                                    // id, which is why feedQuery is synchronized with the space
                                    // before this loop. The filter object itself travels with the
                                    // checkbox as its data tag.
                                    model.setText(feedFilter.name)
                                        .toggleChecked(fragment.feedQuery.hasFilter(feedFilter.id))
                                        .setDataTag(feedFilter)
                                        .setStyle(CheckBoxModel.Style.CHECK)

                                    // Networks get the network color style directly. Any other
                                    // space first passes itself as theme context and then takes
                                    // the space style.
                                    when (val space = fragment.space) {
                                        is Network -> model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                                        else -> model.setThemeContext(space)
                                            .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                                    }
                                }.also(checkboxes::add).also { addChild(it) }
                            }

                            // The group receives the list that was filled in the same pass that
                            // added the children, so the group's order matches the order on
                            // screen. The group is stored on the fragment as filterGroup.
                            fragment.filterGroup = CheckboxGroup(checkboxes).apply {
                                // Multiple selection
                                selectionMode = 1
                                setToggleHandler(FeedQueryToggleHandler(fragment, 2))
                            }
                        }
                    }

                    // Sort view
                    run {
                        val checkboxes = ArrayList<CheckBoxComponent>()
                        // This defaults to 0, so the first sort is selected when the query matches
                        // none. If several sorts match, the last one wins because the loop keeps
                        // overwriting the value.
                        var selectedIndex = 0
                        fragment.sortContainer.apply {
                            // Title
                            addChild(TextComponent(ComposedModifierHelper.createTextModel(R.style.MNTypography_Heading16pt_Bold).apply {
                                setColor(MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor))
                                setText(MNString.fromStringRes(R.string.sort_by))
                            }).apply {
                                withBottomMarginRes(R.dimen.spacing_small_2)
                            })
                            addChild(DividerComponent.spaceDivider10dp())

                            // Checkboxes
                            var i = 0
                            // i counts sorts in the order they are added to the list. For sorts
                            // Newest, Popular, Oldest with the query set to Popular, i is 1 at the
                            // match and selectedIndex becomes 1.
                            fragment.space.feedFeature.feedSorts.forEach {
                                CheckBoxComponent(CheckBoxModel()).apply {
                                    model.setText(it.name)
                                        .setDataTag(it)
                                        .setStyle(CheckBoxModel.Style.RADIO)

                                    when (val space = fragment.space) {
                                        is Network -> model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                                        else -> model.setThemeContext(space)
                                            .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                                    }

                                    // Unlike the filters, each checkbox is added as a child inside
                                    // apply, before it joins the list. Screen order and list order
                                    // still agree.
                                    addChild(this)
                                }.also(checkboxes::add)

                                if (fragment.feedQuery.isSort(it.id)) {
                                    selectedIndex = i
                                }

                                i++
                            }

                            fragment.sortGroup = CheckboxGroup(checkboxes).apply {
                                // Single selection
                                selectionMode = 0
                                // The initial index is toggled before setToggleHandler runs, so
                                // this setup selection is applied while no toggle handler is
                                // attached.
                                toggleIndex(selectedIndex)
                                setToggleHandler(FeedQueryToggleHandler(fragment, 0))
                            }
                        }
                    }

                    // Set to the feed
                    fragment.updateFeed()
                    // The loading dialog is closed on both branches: after the feed update on
                    // success, and before the error dialog when data is missing.
                    LoadingDialog.close()
                } else {
                    Timber.d("Filter and/or sort came back empty from the server")
                    LoadingDialog.close()
                    DialogUtil.showError(R.string.dialog_error_generic_message)
                }
            }

            else -> {
                // Every unmatched kind logs this message and then chains to the target dispatcher,
                // the same way kind 6 does.
                Timber.d("Space Refreshed")
                (target as ActionDispatcher).run()
            }
        }
    }
}
