/*
 * Routes one callback value to one of many handlers, chosen by the integer kind fixed when the
 * dispatcher is built. Each branch casts target to the single type that branch expects, casts the
 * incoming value o as needed, then updates a model field, shows an error dialog, toggles a view or
 * moves an onboarding flow along. Kinds 0 through 28 have their own branches, and every other kind
 * falls to the final branch, which handles a CommandError for an
 * ExternalFacebookAuthFragmentModel. Nothing checks at construction that kind and target agree, so
 * a mismatched pair fails with ClassCastException only when the callback fires.
 */
package app.callbacks2

import actions.CurtainDelayAction
import modelcallbacks.ModelActionCallback
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.visible
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragment
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkModel
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import ui.callbacks.dispatch.ActionDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Holds the receiver and the branch selector together; both are fixed for the instance's lifetime,
 * so one dispatcher always runs the same branch against the same target.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * Nothing here catches a failed cast of o or target, so a ClassCastException reaches whoever
     * called the consumer, which the Throws annotation declares.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(o: Any?) {
        // Each branch expects a different target type, and the whole branch is chosen only by
        // kind.
        when (kind) {
            0 -> {
                val model = o as LegacyButtonModel
                val fragment = target as AiChatCompletionYesNoFragment
                // Both texts are read before the coroutine starts, so edits made while the request
                // is running do not change it.
                val systemPrompt = fragment.systemPromptModel.inputText.get(fragment)
                val userInput = fragment.userInputModel.inputText.get(fragment)
                // The request runs in the fragment's own scope, and the result is applied when it
                // returns.
                fragment.scope.launch {
                    val result = fragment.getChatCompletionYesNo(systemPrompt, userInput)
                    when (result) {
                        is SimpleResult.Success -> {
                            // The Boolean result is shown as its string form, so true becomes the
                            // text "true"; the model is marked dirty only after the new text is
                            // set.
                            fragment.outputModel.setText((result.data as Boolean).toString().toMNString())
                            fragment.outputModel.markDirty()
                        }

                        is SimpleResult.Failure -> {
                            // The failure's error is cast to CommandError inside the coroutine, so
                            // an error of another type throws there instead of in acceptThrows.
                            DialogUtil.showError(result.error as CommandError)
                        }
                    }
                    // The explicit Unit makes Unit the lambda's last value, whatever the when
                    // above evaluates to.
                    Unit
                }
                return
            }

            1 -> {
                val data = o as EventData
                val card = target as EventCard
                // Only the post held by the card's feedData is replaced; no redraw is requested
                // here.
                card.feedData.post = data
                return
            }

            2 -> {
                val e = o as CommandError
                SmallDialog.showError(e)
                (target as MFASetupKeyFragmentModel).authenticatorAppButtonLoading = false
                return
            }

            3 -> {
                val e = o as CommandError
                (target as MFATokenPromptFragmentModel).continueButtonLoading = false
                SmallDialog.showError(e)
                return
            }

            4 -> {
                val s = o as String
                // The received string becomes the payload of a Success state that replaces the
                // profile's current similarities state.
                val success = SimilaritiesState.Success(s)
                (target as ProfileFragmentModel).similaritiesState = success
                return
            }

            5 -> {
                val e = o as CommandError
                (target as (Any?) -> Unit).invoke(e)
                return
            }

            6 -> {
                val model = o as MediaAttachmentModel
                // The image URL is taken from the target attachment, not from the value passed in.
                ViewImageDialog.createUsingUrl((target as ImageAttachment).getImageUrl())
                    .show()
                return
            }

            7 -> {
                o as CommandError
                (target as FeedComposite).recyclerHost.toggleRecyclerRefreshing(false)
                return
            }

            8 -> {
                o as CommandError
                (target as SolmeBexCollectionFragment).recyclerHost.toggleRecyclerRefreshing(false)
                return
            }

            9 -> {
                val group = o as CheckboxGroup
                // The dispatcher gets the group's selected checkbox and that checkbox's data tag
                // as a string.
                MNCallback.safeInvoke(
                    target as ActionDispatcher,
                    group.selectedCheckbox,
                    group.selectedCheckbox.model.dataTag.toString(),
                )
                return
            }

            10 -> {
                val model = o as MediaAttachmentModel
                // The URL comes from the course card's post, not from the value passed in.
                ViewImageDialog.createUsingUrl((target as CourseItemCard).post.mainImageUrl)
                    .show()
                return
            }

            11 -> {
                val booleanValue = o as Boolean
                val component = target as ExternalOnboardingFooterComponent
                if (booleanValue) {
                    // Setup runs before visible() and the fade after it, so the layout is prepared
                    // before it appears.
                    AnimationHelper.fadeInSetup(component.binding.actionButtonLayout)
                    val actionButtonLayout = component.binding.actionButtonLayout
                    actionButtonLayout.visible()
                    AnimationHelper.fadeIn(component.binding.actionButtonLayout)
                } else {
                    // Hiding fades out the whole layout, as showing fades it in.
                    AnimationHelper.fadeOut(component.binding.actionButtonLayout)
                }
                return
            }

            12 -> {
                val booleanValue2 = o as Boolean
                (target as DiscoveryCardCarouselComposite).model
                    .signalOnInterceptTouch(!booleanValue2)
                return
            }

            13 -> {
                (target as ExternalAlertNetworkListSentFragmentModel).strategy.goForward()
                return
            }

            14 -> {
                // The value only has to be an Int; the footer label comes from the current
                // categories instead.
                o as Int
                val fragment = target as ExternalNetworkCategoryFragment
                val footerModel = (fragment.viewModel as ExternalNetworkCategoryFragmentModel).footerModel
                // With no footer model nothing changes. Otherwise two selected categories give
                // Next, and none selected gives Skip.
                if (footerModel != null) {
                    val categories =
                        (fragment.viewModel as ExternalNetworkCategoryFragmentModel).getCategories()
                    if (categories.any { it.isSelected }) {
                        footerModel.setNextButtonAsNext()
                    } else {
                        footerModel.setNextButtonAsSkip()
                    }
                    footerModel.markDirty()
                }
                return
            }

            15 -> {
                o as ExternalOnboardingFooterModel
                Timber.d("Next Button Clicked")
                // The keyboard is hidden before the flow moves forward.
                AppUtil.hideKeyboard()
                (target as ExternalNetworkCategoryFragmentModel).goForward()
                return
            }

            16 -> {
                val removeFooter = o as Boolean
                val fragment = target as ExternalNetworkListPromptFragment
                // The same footerComponent instance is removed on true and inserted at index 0 on
                // false.
                if (removeFooter) {
                    fragment.removeFooterComponent(fragment.footerComponent)
                } else {
                    fragment.addFooterComponent(0, fragment.footerComponent)
                }
                return
            }

            17 -> {
                val e = o as CommandError
                // The error is logged, then shown, and the next button returns to idle so the user
                // can retry.
                Timber.e("Continue Onboarding Failed: %s", e.message)
                DialogUtil.showError(e)
                (target as ExternalOnboardingFooterModel).markNextButtonIdle()
                return
            }

            18 -> {
                o as NetworkData
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
                (target as ExternalNonpaidPlanBuyFragmentModel).beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                return
            }

            19 -> {
                val model = o as ExternalRaiseCurtainFragmentModel
                val fragment = target as ExternalRaiseCurtainFragment
                // The spinner transitions at once, and after 2000 ms a CurtainDelayAction runs,
                // built from the fragment and the same number as this branch.
                fragment.spinnerComponent.model.transition()
                fragment.runWithDelay(2000L, CurtainDelayAction(fragment, 19))
                return
            }

            20 -> {
                o as ButtonModel
                Timber.d("Requesting Location Permission")
                val fragment = target as ExternalShareLocationFragment
                (fragment.viewModel as ExternalShareLocationFragmentModel).checkLocationPermission(
                    fragment
                )
                return
            }

            21 -> {
                o as ExternalAddANetworkModel
                (target as ExternalSignBackInFragment).viewModel.relaunchApp()
                return
            }

            22 -> {
                val e = o as CommandError
                // The failure is logged at debug level, then handed to the adapter.
                Timber.d("Failed to query for hashtags: " + e.message)
                (target as HashtagAdapter).onFetchFail(e)
                return
            }

            23 -> {
                val hideInformer = o as Boolean
                // Either a null container or a null container model leaves the informer unchanged;
                // true hides it with gone() and false shows it.
                val container = (target as ExternalSignInFragment).informerContainer
                if (container != null) {
                    val model = container.model as ContainerModel?
                    if (model != null) {
                        if (hideInformer) {
                            model.gone()
                        } else {
                            model.show()
                        }
                    }
                }
                return
            }

            24 -> {
                val hideInformer = o as Boolean
                val fragment = target as ExternalSignUpFragment
                // Unlike kind 23, neither the container nor its model is null-checked here.
                if (hideInformer) {
                    (fragment.informerContainer.model as ContainerModel).gone()
                } else {
                    (fragment.informerContainer.model as ContainerModel).show()
                }
                return
            }

            25 -> {
                // The incoming value is not used; submission goes through a ModelActionCallback
                // built from the same model and 0.
                val model = target as ExternalSignUpFragmentModel
                model.submit(ModelActionCallback(
                    model,
                    0
                ))
                return
            }
            26 -> {
                (target as ViewPagerTabLayoutDriver).syncTabs()
                return
            }

            27 -> {
                val term = o as String
                SearchFragment.create(
                    (target as HashtabFragment).spaceModel().space.id,
                    term
                ).show()
                return
            }

            28 -> {
                o as LegacyButtonModel
                (target as ConversationsListEmptyModel).signalClick()
                return
            }

            else -> {
                val e = o as CommandError
                val model = target as ExternalFacebookAuthFragmentModel
                model.setAuthorizationPending(false)
                // A canceled operation skips the dialog, but any other error code shows it; in
                // both cases the pending flag is cleared first and goBack runs after.
                if (!e.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(e)
                }
                model.goBack()
                return
            }
        }
    }
}
