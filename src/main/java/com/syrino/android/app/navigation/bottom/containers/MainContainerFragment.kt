package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.feed.screens.GlobalFeedFragment

class MainContainerFragment : ContainerFragment() {
    override fun createFirstScreen() = GlobalFeedFragment()

    /** The feed this tab opens on, while it is in the tab's stack. */
    val globalFeed: GlobalFeedFragment?
        get() = childFragmentManager.fragments.firstNotNullOfOrNull { it as? GlobalFeedFragment }

    companion object {
        /** Whether the network gates what limited members see (its privacy breakdown flag). */
        @JvmStatic
        fun isPrivacyGateEnabled() = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)
    }
}
