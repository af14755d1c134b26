/*
 * Maps an integer kind to one deferred computation over a single target object, so one Function0
 * class can stand in for many different suppliers. The constructor stores the target and the kind,
 * and invoke casts the target to the type that kind expects and then builds or reads the value.
 * Most kinds attach a view binding to a component's existing root view, read a fragment argument
 * with a default, or read live state such as a pager page or a tab count. Nothing is cached, so
 * each call works again from the target's current state.
 */
package app.images

import android.widget.ImageView

import androidx.compose.foundation.pager.PagerState

import coil.compose.AsyncImagePainter
import coil.decode.BitmapFactoryDecoder
import coil.decode.GifDecoder

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.chat.compose.models.UserReactionsDialogModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedProComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.IconView

import java.io.File

import kotlinx.coroutines.runBlocking

/**
 * Lazily computed values; [kind] selects which value is produced from [target].
 */
class DeferredValue(@JvmField val target: Any, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Any kind from 0 to 28 picks its own branch, and every other value, including negatives,
     * falls to the else branch. A target whose type doesn't match its kind fails the cast with a
     * ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        // The binding is bound to the component's existing rootView rather than inflated, so the
        // component must already own a view tree of the matching layout.
        0 -> ComponentSettingsLabelBinding.bind((target as SettingsLabelComponent).rootView)
        1 -> ComponentSettingsSwitchCardBinding.bind((target as SettingsSwitchCardComponent).rootView)
        2 -> ComponentSettingsSwitchBinding.bind((target as SettingsSwitchComponent).rootView)
        3 -> (target as AsyncImagePainter).request
        // Kotlin evaluates arguments eagerly, so a new MemberData fallback is built on every
        // invoke, whether or not the argument is present.
        4 -> (target as ReferredUserJoinedFragment).getArgumentSafe("user", MemberData())
        // Network.current() is called on every invoke as well, because the fallback id is computed
        // before getArgumentSafe runs.
        5 -> (target as UserLevelFragment).getArgumentSafe("space", Network.current().id)
        6 -> {
            // The component is typed as BaseComponent so that its model can be reached through the
            // base type.
            val component: BaseComponent<TitleComponent, TitleModel> =
                TitleComponent(TitleModel.createFor(target as BaseSettingsFragment<*>))
            val model = component.model
            // The model is changed in place before the component is returned, so callers receive
            // it already styled.
            model.cornerStyle = 1
            model.colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT)
            component
        }
        // This kind runs only for its side effect. Each invoke calls onResetMFA again, and the
        // result is Unit so the function still returns a value.
        7 -> {
            (target as MFASettingsFragment).viewModel.onResetMFA()
            Unit
        }
        8 -> (target as SettingsProductsFragment).getArgumentSafe("bundle", BundleThinData())
        9 -> (target as SettingsPurchasesListFragment)
            .getArgumentSafe("type", SettingsPurchasesListFragment.Target.UPCOMING_CHARGES)
        10 -> {
            // The fallback is held in a local typed as SolmeBex, and that local is passed as the
            // default for the "space" argument.
            val emptySpace: SolmeBex = SolmeBex.EMPTY
            (target as SpaceManagementFragment).getArgumentSafe("space", emptySpace)
        }
        11 -> (target as StrictPrivacyPopup).getArgumentSafe("type", 2)
        // Kinds 12 and 13 are coil's own decodes; the decoders keep their source and options private.
        12 -> runBlocking { (target as BitmapFactoryDecoder).decode() }
        13 -> runBlocking { (target as GifDecoder).decode() }
        // The target is returned unchanged, and the cast only checks that it is a File.
        14 -> target as File
        15 -> {
            val dialog = target as UsersReactionsDialog
            // A new factory is made on each invoke from the dialog's current targetId and
            // pageableModel.
            UserReactionsDialogModel.Factory(dialog.targetId, dialog.pageableModel)
        }
        // The page is read when invoke runs, so the result follows the pager's state at that
        // moment, not at construction.
        16 -> (target as PagerState).currentPage
        17 -> ComponentGlobalLiveGalleryBinding.bind((target as GlobalLiveGalleryComponent).rootView)
        18 -> ComponentGlobalLiveItemBinding.bind((target as GlobalLiveItemComponent).rootView)
        19 -> ComponentLiveBroadcastLoadingBinding.bind((target as LiveBroadcastLoadingComponent).rootView)
        20 -> {
            // The icon view is built with the composite's context so that it shares the
            // composite's theme and resources.
            val context = (target as LiveBroadcastMediaSetupComposite).rootView.context
            val component = ViewComponent(IconView(context))
            // The same wrappedView is cast once to ImageView for tinting and then to IconView for
            // its resource and size.
            ColorPainter.paintColor(
                component.wrappedView as ImageView,
                ifDarkLight(MNColor.iconSuccessDarkColor, MNColor.iconSuccessColor)
            )
            (component.wrappedView as IconView).setImageResource(2131231008)
            (component.wrappedView as IconView).setIconSize(24)
            component
        }
        // The inflater is taken from the composite's own root view, so inflated views use that
        // view's context.
        21 -> (target as PermissionsRequestComposite).rootView.layoutInflater
        22 -> ComponentStoryBinding.bind((target as StoryComponent).rootView)
        23 -> ComponentNetworkListItemBinding.bind((target as ExternalAddANetworkComponent).rootView)
        24 -> ComponentNetworkListItemBinding.bind((target as ExternalNetworkListItemComponent).rootView)
        // The tab count is read at call time, so a later change to bottomTabs shows up on the next
        // invoke.
        25 -> (target as MainFragmentModel).bottomTabs.size
        26 -> SplashFragmentBrandedMightyBinding.bind((target as ExternalSplashBrandedMightyComponent).rootView)
        27 -> SplashFragmentBrandedBinding.bind((target as ExternalSplashBrandedProComponent).rootView)
        // This kind and the else branch both bind splash layouts, and each pairs its binding class
        // with the component type named in the cast.
        28 -> SplashFragmentMightyBinding.bind((target as ExternalSplashMightyComponent).rootView)
        else -> SplashFragmentBinding.bind((target as ExternalSplashProComponent).rootView)
    }
}
