/*
 * Maps an integer kind code, fixed at construction, to one piece of work on an untyped target.
 * Most codes cast the target to a component type and wrap its rootView in the matching generated
 * view binding. The rest show a toast, launch a conversation, move onboarding along, or build a
 * list or a model factory. Each invoke call does its cast and its work afresh and returns the
 * outcome as Any, so a caller must know which type its kind produces. No state is kept between
 * calls, so repeated invokes bind or act again.
 */
package app.bindings

import app.actions4.ScreenActionRunner

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.databinding.ComponentChatListItemBinding
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ConversationListItemComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.gamification.data.GamificationSummaryUpdatedData
import com.syrino.android.features.gamification.screens.GiftTransactionDialog
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.reactions.components.ReactionsBarComponentWrapper
import com.syrino.android.models.utils.ToastUtil

import timber.log.Timber

/**
 * Depending on [kind], binds the root view of [target] or runs a UI action on it.
 */
public class ViewBindingFactory(private val target: Any, private val kind: Int) : () -> Any {
    /**
     * Returns a view binding for the binding kinds, Unit for kinds 8, 10, 12, 15, 16 and 23,
     * dismiss's result for 11, a List for 18 and a HashtabModel.Factory for 24.
     */
    override fun invoke(): Any {
        // The target must be the type its branch casts to, or a subtype of it; a mismatch throws
        // ClassCastException before any work is done, since this when performs no type check of
        // its own.
        return when(kind) {
            0 -> {
                // with only reads rootView; bind wraps that existing view instead of inflating a
                // new one, and generated bindings throw if a required child id is missing from it.
                val root = with(target as ExternalSocialSignInButtonComponent) { rootView }
                ComponentSocialSigninButtonBinding.bind(root)
            }
            1 -> {
                val root = with(target as EditComponent) { rootView }
                ComponentEditBinding.bind(root)
            }
            2 -> {
                val root = with(target as CameraComponent) { rootView }
                ComponentCameraBinding.bind(root)
            }
            3 -> {
                val root = with(target as CameraControlComponent) { rootView }
                ComponentCameraControlBinding.bind(root)
            }
            4 -> {
                val root = with(target as CameraPreviewComponent) { rootView }
                ComponentCameraPreviewBinding.bind(root)
            }
            5 -> {
                val root = with(target as ReactionsBarComponentWrapper) { rootView }
                ComposeViewLayoutBinding.bind(root)
            }
            6 -> {
                val root = with(target as CommentPagerComponent) { rootView }
                ComponentCommentPagerBinding.bind(root)
            }
            7 -> {
                val root = with(target as CommentReplyComponent) { rootView }
                ComponentCommentReplyBinding.bind(root)
            }
            8 -> {
                // Shows a custom toast with the gift summary message, both colours picked by
                // ifDarkLight from MNColor pairs and a new ScreenActionRunner built on every call.
                ToastUtil.showCustom(
                    (target as GamificationSummaryUpdatedData).message,
                    ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor),
                    ifDarkLight(MNColor.white, MNColor.surfaceColor),
                    ScreenActionRunner(11)
                )
                // The toast call's own result is dropped, so the branch value is Unit.
                Unit
            }
            9 -> {
                val root = with(target as FloatingActionButtonComponent) { rootView }
                ComponentFloatingActionButtonBinding.bind(root)
            }
            10 -> {
                // Opens a pair conversation with the sender of the dialog's transaction.
                PairConversationDetailFragment.launchForMember((target as GiftTransactionDialog).transaction.sender)
                Unit
            }
            11 -> {
                (target as SendGiftDialog).run {
                    // onSendClick runs before dismiss, so the send handler executes while the
                    // dialog is still showing.
                    onSendClick()
                    dismiss()
                }
            }
            // Asks the model's onboarding strategy to go back and yields Unit.
            12 -> {
                (target as BaseExternalOnboardingComposeFragmentModel).strategy.goBack()
                Unit
            }
            13 -> {
                val root = with(target as ActionCardComponent) { rootView }
                ComponentActionCardBinding.bind(root)
            }
            14 -> {
                val root = with(target as PostNavigationCardComponent) { rootView }
                ComponentPostNavigationCardBinding.bind(root)
            }
            15 -> {
                (target as ExternalSplashComposeFragment).run {
                    // Advances only for the multi-tenant launch strategy and only while the
                    // strategy's current screen is still this view model's screen. Example: if
                    // currentScreenType has already moved to another screen, the comparison fails
                    // and goForward is not called, so a late call cannot advance the flow a second
                    // time.
                    if (viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT
                        && viewModel.strategy.currentScreenType == viewModel.screen) {
                        Timber.d("Continuing Onboarding after some delay...")
                        viewModel.strategy.goForward()
                    }
                }
            }
            16 -> {
                (target as SplashChooserTransitionFragment).run {
                    // Same guard as kind 15, without the debug log; the if has no else, so the
                    // branch value is Unit either way.
                    if (viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT
                        && viewModel.strategy.currentScreenType == viewModel.screen) {
                        viewModel.strategy.goForward()
                    }
                }
            }
            17 -> {
                val root = with(target as SearchBarComponent) { rootView }
                ComponentSearchBarBinding.bind(root)
            }
            18 -> {
                (target as DrawerHostAdapter).run {
                    // Builds a new list holding the adapter's navigationDrawerFragment only while
                    // MOBILE_HOME_NAV is disabled for Network.current(); with the flag enabled the
                    // list is empty.
                    buildList<NavigationDrawerFragment> {
                        if (!Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.MOBILE_HOME_NAV)) {
                            add(navigationDrawerFragment)
                        }
                    }
                }
            }
            19 -> {
                val root = with(target as SpinnerComponent) { rootView }
                ComponentSpinnerBinding.bind(root)
            }
            20 -> {
                val root = with(target as HashtagListItemComponent) { rootView }
                ComponentHashtagListItemBinding.bind(root)
            }
            21 -> {
                val root = with(target as TabLayoutComponent) { rootView }
                ComponentTabLayoutBinding.bind(root)
            }
            22 -> {
                val root = with(target as ViewPagerComponent) { rootView }
                ComponentViewPagerBinding.bind(root)
            }
            // Calls the item's clickHandler and discards its result.
            23 -> {
                (target as SolmeBexCollectionOverflowItem).clickHandler()
                Unit
            }
            24 -> {
                // Reads the "space" argument, passing OwnableSpace.EMPTY as the fallback value.
                val space = (target as HashtabFragment).getArgumentSafe("space", OwnableSpace.EMPTY)
                // Every call builds a new factory with its own use case and service, so nothing is
                // shared between invocations.
                HashtabModel.Factory(space, GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl()))
            }
            25 -> {
                val root = with(target as ComposerBarDisabledComponent) { rootView }
                ComponentComposerBarDisabledBinding.bind(root)
            }
            26 -> {
                val root = with(target as ConversationListItemComponent) { rootView }
                ComponentChatListItemBinding.bind(root)
            }
            27 -> {
                val root = with(target as ChatAttributionComponent) { rootView }
                ComponentChatAttributionBinding.bind(root)
            }
            28 -> {
                val root = with(target as ChatSeparatorComponent) { rootView }
                ComponentChatSeparatorBinding.bind(root)
            }
            else -> {
                // Every kind outside 0 to 28, negative values included, lands here, so its target
                // must be a ChatTypingComponent.
                val root = with(target as ChatTypingComponent) { rootView }
                ComponentChatTypingBinding.bind(root)
            }
        }
    }
}
