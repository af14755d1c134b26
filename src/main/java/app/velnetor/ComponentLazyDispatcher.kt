/*
 * Turns a stored target and a case index into a result that is computed only when the object is
 * invoked, running the one branch that caseIndex selects. Most branches cast target to a UI
 * component and return a view binding bound to that component's rootView, and branch 27 returns a
 * view-model factory. The other branches act on the target and return Unit: they truncate HTML
 * content, log a member click, open a profile, sign out, or close a dialog. Nothing is stored
 * between calls, so each invoke binds or acts again.
 */
package app.velnetor

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.Config
import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComponentBodyTextLegacyBinding
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.features.feed.components.polls.PollPercentageComponent
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment
import com.syrino.android.features.mfa.fragments.MFASetupRequiredFragment
import com.syrino.android.features.mfa.viewmodels.MFASetupIntroductionFragmentModel
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.ShadowComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.containers.FrameComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import app.actions2.MultiInitializer
import timber.log.Timber

/**
 * target must have the type that the chosen case casts to; a mismatched or null target makes the
 * cast throw when the object is invoked, not when it is constructed. caseIndex values 0 to 28 each
 * select a listed branch, and any other value, including a negative one, falls to the
 * dialog-closing else branch.
 */
class ComponentLazyDispatcher(private val target : Any?, val caseIndex : Int) : () -> Any? {
  override fun invoke() : Any? {
    when (caseIndex) {
      // Cases 0 to 18, 20, 21 and 24 to 26 all follow one pattern: cast the target, take its
      // rootView, bind the matching generated binding class to it and return that binding.
      0 -> {
        return ComponentChatToastBinding.bind((target as ChatToastComponent).rootView)
      }
      1 -> {
        return ComponentCheckboxBinding.bind((target as CheckBoxComponent).rootView)
      }
      2 -> {
        return ComponentCollapsibleContainerBinding.bind((target as CollapsibleContainerComponent).rootView)
      }
      3 -> {
        return ComponentContainerBinding.bind((target as ContainerComponent).rootView)
      }
      4 -> {
        return ComponentDropdownBinding.bind((target as DropdownComponent).rootView)
      }
      5 -> {
        return ComponentGifPickerItemBinding.bind((target as GifPickerItemComponent).rootView)
      }
      6 -> {
        return ComponentHtmlBlocksBinding.bind((target as HtmlBlocksComponent).rootView)
      }
      7 -> {
        return ComponentImageBoxBinding.bind((target as ImageBoxComponent).rootView)
      }
      8 -> {
        return ComponentImageBinding.bind((target as ImageComponent).rootView)
      }
      9 -> {
        return ComponentBodyTextLegacyBinding.bind((target as LegacyTextComponent).rootView)
      }
      10 -> {
        return ComponentLinkBinding.bind((target as LinkComponent).rootView)
      }
      11 -> {
        return ComponentMenuItemBinding.bind((target as MenuItemComponent).rootView)
      }
      12 -> {
        return ComponentNavigationButtonBinding.bind((target as NavigationButtonComponent).rootView)
      }
      13 -> {
        return ComponentPriceBinding.bind((target as PriceComponent).rootView)
      }
      14 -> {
        return ComponentSelectableMemberListItemBinding.bind((target as SelectableMemberListItemComponent).rootView)
      }
      15 -> {
        return ComponentShadowBinding.bind((target as ShadowComponent).rootView)
      }
      16 -> {
        return ComponentSwitchBinding.bind((target as SwitchComponent).rootView)
      }
      17 -> {
        return ComponentToastBinding.bind((target as ToastComponent).rootView)
      }
      18 -> {
        return ComponentTooltipBinding.bind((target as TooltipComponent).rootView)
      }
      19 -> {
        // Truncation runs only when the model has a truncation height; otherwise this case does
        // nothing and reaches the final return Unit. The !! on the next check relies on this
        // guard.
        val composite = (target as TruncatableHtmlComposite)
        if (!composite.model.truncationHeightRes.isNull()) {
          // Measuring with an AT_MOST screen width and an UNSPECIFIED height gives the content's
          // natural height at that width, before any truncation is applied.
          composite.contentComponent.rootView.measure(
            View.MeasureSpec.makeMeasureSpec(Config.getScreenWidthDeprecated(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
          val measuredHeight = composite.contentComponent.rootView.measuredHeight
          // Example: content that measures 900 px against a truncation dimension resolving to 600
          // px is cut to that height, and the image and button are shown; content of 500 px is
          // left unchanged and both stay hidden.
          if (measuredHeight > composite.resolveDimen(composite.model.truncationHeightRes!!)) {
            Timber.d("Content height exceeded maximum. Truncating...")
            // The content height is capped first and the image and button models are shown after
            // it. The button model is cast to ButtonModel, so any other model type throws here.
            composite.contentComponent.rootView.updateDimensionsRes(composite.model.truncationHeightRes)
            composite.imageComponent.model.show()
            (composite.buttonComponent.model as ButtonModel).show()
          }
        }
      }
      20 -> {
        return ComponentUnimplementedBinding.bind((target as UnimplementedComponent).rootView)
      }
      21 -> {
        return ComponentPollPercentageLayoutBinding.bind((target as PollPercentageComponent).rootView)
      }
      22 -> {
        // Logs a member-profile click event that carries the member's id as a string; nothing is
        // returned beyond the final Unit.
        val memberData = (target as MemberData)
        val analyticsEventModel = ClickAnalyticsEventModel(
          eventCode = ClickEvent.MEMBER_PROFILE_FROM_CUSTOM_FIELD_SEGMENT_MEMBER_LIST,
          objectType = ObjectType.USER,
          interfaceIdController = memberData.id.toString())

        analyticsEventModel.logEvent()
      }
      23 -> {
        val model = (target as ProfilePreviewDialogModel)
        // Opens the profile only when the model's person is non-null; with a null person this case
        // does nothing.
        model.person?.let { model.openProfile(it) }
      }
      24 -> {
        return ComponentFrameBinding.bind((target as FrameComponent).rootView)
      }
      25 -> {
        return ComponentSplitContainerBinding.bind((target as HorizontalSplitContainerComponent).rootView)
      }
      26 -> {
        return ComponentSplitContainerVerticalBinding.bind((target as VerticalSplitContainerComponent).rootView)
      }
      27 -> {
        // Reads the setup payload argument under the key "mfa_setup_payload", passing a payload
        // built from three String.empty() values as the second argument, and returns a factory
        // built from the result.
        return MFASetupIntroductionFragmentModel.Factory((target as MFASetupIntroductionFragment).getArgumentSafe(
          "mfa_setup_payload",
          MFASetupPayload(String.empty(), String.empty(), String.empty())))
      }
      // Sign-out is handed the fragment's lifecycleScope, so any coroutines launched in that scope
      // are cancelled when the fragment's lifecycle is destroyed.
      28 -> {
        (target as MFASetupRequiredFragment).run { viewModel.onSignOutClicked(lifecycleScope, MultiInitializer(20)) }
      }
      else -> {
        (target as ProfilePreviewDialog).run { onCloseAction.invoke(); dismiss() }
      }
    }
    // Cases 19, 22, 23 and 28 reach this return, and so does the else branch. The else branch runs
    // onCloseAction before dismiss, so the callback fires before the dialog is dismissed.
    return Unit
  }
}
