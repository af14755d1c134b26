/*
 * Performs the UI action for each drawer side effect. It can open the network switcher, show the
 * network details dialog, handle a custom link, start a live broadcast on the current network, or
 * close the drawer by showing main content. Four of the five branches report completion through
 * onComplete right after starting their action.
 */
package f9

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.models.utils.UrlUtil
import kotlinx.coroutines.launch

class SideEffectCollector(private val fragment: MainFragment) {

    suspend operator fun invoke(sideEffect: SideEffect) {
        when (sideEffect) {
            is SideEffect.ShowNetworkSwitcher -> {
                MBApplication.getMainActivity().showNetworkSwitcher()
                sideEffect.onComplete()
            }
            is SideEffect.ShowNetworkDetailsDialog -> {
                AboutNetworkFragment.create(false, false).show()
                sideEffect.onComplete()
            }
            is SideEffect.ShowCustomLink -> {
                // This branch never calls onComplete itself; the side effect is handed to
                // ConversationToggleConsumer together with the fragment.
                UrlUtil.handleUrl(
                    sideEffect.linkUrl,
                    true,
                    true,
                    ConversationToggleConsumer(fragment, sideEffect, 24)
                )
            }
            is SideEffect.GoLiveNetwork -> {
                LiveBroadcastActivity.startForCaster(Network.current())
                sideEffect.onComplete()
            }
            is SideEffect.CloseTheDrawer -> {
                // Main content is shown in a coroutine on the fragment's lifecycle scope, so the
                // onComplete call below does not wait for it to finish.
                fragment.lifecycleScope.launch {
                    ShowMainContentAction(fragment).invoke()
                }
                sideEffect.onComplete()
            }
        }
    }
}
