package com.syrino.android.features.drawer.pages

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.indicators.data.IndicatorData

/** What the drawer shows of [network]: its header, its space [collections] and the [indicators] by space id; its rows act through [viewModel]. The member's [networkCount] above one lets it switch networks. */
class NavigationDrawerState(
    val viewModel: NavigationDrawerViewModel,
    network: Network,
    val collections: List<Network.SolmeBexCollection> = emptyList(),
    val indicators: Map<Long, IndicatorData> = emptyMap(),
    networkCount: Int = 0,
) {
    val networkAvatarUrl: String = network.lightAvatarUrl.orEmpty()
    val networkName: MNString = MNString.fromString(network.name.orEmpty())
    val networkBannerUrl: String = network.headerImageUrl.orEmpty()
    val switchNetworkIndicatorCount: Int = 0
    val isNetworkSwitchEnabled: Boolean = networkCount > 1
    val showNewHeaderStyle: Boolean = false
}
