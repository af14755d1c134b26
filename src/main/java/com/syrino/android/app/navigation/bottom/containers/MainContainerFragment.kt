package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

class MainContainerFragment : ContainerFragment() {
    override fun createFirstScreen() = GlobalFeedFragment()

    /** The feed this tab opens on, while it is in the tab's stack. */
    val globalFeed: GlobalFeedFragment?
        get() = childFragmentManager.fragments.firstNotNullOfOrNull { it as? GlobalFeedFragment }

    /** Loads the member (and with them their subscription) again; [onRefreshed] gets the member as they now stand. */
    fun refreshSubscription(handler: SubscriptionHandler, forceRefresh: Boolean, onRefreshed: MNConsumer<in User>) =
        User.current().refresh(forceRefresh, onRefreshed, MNConsumer<CommandError> { ToastUtil.showError(it) })

    companion object {
        /** Whether the network gates what limited members see (its privacy breakdown flag). */
        @JvmStatic
        fun isPrivacyGateEnabled() = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)
    }
}
