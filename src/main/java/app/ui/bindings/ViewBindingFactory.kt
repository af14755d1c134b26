/*
 * Packs many unrelated zero-argument actions into one callable class. The index given at
 * construction selects a branch, which casts the stored target to the type it expects. The branch
 * then binds a view-binding class to that component's root view, reads field text, fetches a
 * dismiss argument, or performs a side effect. Because each instance is tied to one branch,
 * callers must pair each index with a target of the matching type; a mismatch only shows up when
 * invoke runs, as a cast failure.
 */
package app.ui.bindings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.databinding.ComponentSpaceLinkAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScopeImpl
import actions.MultiAction
import app.actions6.NavigationAction
import handlers.EventExportErrorHandler

/**
 * Neither value is checked at construction, so any index outside 0 to 25, including a negative
 * one, reaches the last branch and needs a SmallDialogScopeImpl target.
 */
class ViewBindingFactory(private val target: Any, private val index: Int) : () -> Any {
  override fun invoke(): Any {
    when (index) {
      // Binding branches call the generated bind on the component's rootView and return the new
      // binding; nothing is cached here, so each invoke binds again.
      0 -> return ComponentMembershipStatusStepBinding.bind((target as InternalMembershipStatusStepComponent).rootView)
      1 -> return ComponentWelcomeDetailBinding.bind((target as WelcomeDetailComponent).rootView)
      2 -> return ComponentWelcomeProgressBinding.bind((target as WelcomeProgressComponent).rootView)
      3 -> {
        // apply returns the same user it ran on, so commitChanges runs on the object just marked.
        // The commit gets the target as its SubscriptionHandler, a NavigationAction built with 4
        // and an EventExportErrorHandler built with 3, and the branch returns Unit.
        User.current().apply { trackUsedIntercom() }.commitChanges(target as SubscriptionHandler, NavigationAction(4), EventExportErrorHandler(3))
        return Unit
      }
      4 -> return ComponentExternalLinkAttachmentBinding.bind((target as ExternalLinkAttachmentDefaultComponent).rootView)
      5 -> return ComponentExternalLinkSmallAttachmentBinding.bind((target as ExternalLinkAttachmentSmallComponent).rootView)
      6 -> return ComponentPostChecklistBinding.bind((target as PostChecklistComponent).rootView)
      7 -> return ComponentSuggestionChecklistBinding.bind((target as SuggestionChecklistComponent).rootView)
      // Index 8 reads the search model's text-field state and index 11 reads a TextFieldModel's
      // input text; both return the value read at call time.
      8 -> return (target as SpaceSelectionModel).searchModel.textFieldState.text
      9 -> return ComponentInternalLinkAttachmentBinding.bind((target as InternalLinkAttachmentDefaultComponent).rootView)
      10 -> return ComponentInternalLinkSmallAttachmentBinding.bind((target as InternalLinkAttachmentSmallComponent).rootView)
      11 -> return (target as TextFieldModel).inputText.text
      12 -> return ComponentPlanLinkAttachmentBinding.bind((target as PlanLinkAttachmentDefaultComponent).rootView)
      13 -> return ComponentPlanLinkSmallAttachmentBinding.bind((target as PlanLinkAttachmentSmallComponent).rootView)
      // RxUtil's empty action is passed as the default for the "dismiss" argument, and the result
      // is cast to MNAction, so a stored value of another type throws here. Index 19 does the same
      // for the fragment.
      14 -> return (target as WelcomeChecklistCompleteDialog).getArgumentSafe("dismiss", RxUtil.getEmptyAction()) as MNAction
      15 -> {
        val fragment = target as GlobalCreationFragment
        // Trace: with selectingSpace false, the first call only sets it to true and nothing
        // navigates. A later call, with the flag still true, forwards to
        // FragmentNavigator.handleBackPressed.
        if (fragment.viewModel.selectingSpace) {
          FragmentNavigator.handleBackPressed()
        } else {
          fragment.viewModel.selectingSpace = true
        }
        return Unit
      }
      16 -> {
        (target as GlobalCreationFragmentModel).selectingSpace = true
        return Unit
      }
      17 -> return ComponentPollLinkAttachmentBinding.bind((target as PollLinkAttachmentDefaultComponent).rootView)
      18 -> return ComponentPollLinkSmallAttachmentBinding.bind((target as PollLinkAttachmentSmallComponent).rootView)
      19 -> return (target as WelcomeChecklistCompleteFragment).getArgumentSafe("dismiss", RxUtil.getEmptyAction()) as MNAction
      20 -> {
        (target as MultiAction).run()
        return Unit
      }
      21 -> return ComponentSpaceListItemBinding.bind((target as SpaceListItemComponent).rootView)
      22 -> return ComponentSpaceLinkAttachmentBinding.bind((target as SpaceLinkAttachmentDefaultComponent).rootView)
      23 -> return ComponentSpaceLinkSmallAttachmentBinding.bind((target as SpaceLinkAttachmentSmallComponent).rootView)
      24 -> return ComponentBundleCardBinding.bind((target as BundleCardComponent).rootView)
      // onDismiss runs before dismiss, and let returns whatever dismiss returns; the last branch
      // dismisses the scope's dialog without calling onDismiss.
      25 -> return (target as BaseSmallDialog).let {
        it.onDismiss()
        it.dismiss()
      }
      else -> return (target as SmallDialogScopeImpl).dialog.dismiss()
    }
  }
}
