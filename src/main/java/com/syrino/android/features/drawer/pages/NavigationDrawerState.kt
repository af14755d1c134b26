package com.syrino.android.features.drawer.pages

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString

/** What the drawer's header shows of [network]. */
class NavigationDrawerState(network: Network) {
    val networkAvatarUrl: String = network.lightAvatarUrl.orEmpty()
    val networkName: MNString = MNString.fromString(network.name.orEmpty())
    val networkBannerUrl: String = network.headerImageUrl.orEmpty()
    val switchNetworkIndicatorCount: Int = 0
    val isNetworkSwitchEnabled: Boolean = false
    val showNewHeaderStyle: Boolean = false
}
