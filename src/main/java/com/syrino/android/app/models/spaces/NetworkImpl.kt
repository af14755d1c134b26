package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import kotlinx.coroutines.flow.MutableStateFlow

/** The network as the app keeps it, with what it loads beside the network record (gifts, space collections). */
class NetworkImpl : Network() {
    @Transient
    var giftDefinitions: List<Any?> = ArrayList()

    @Transient
    val solmeBexCollectionsFlow = MutableStateFlow<List<SolmeBexCollection>>(ArrayList())

    companion object {
        /** Takes the loaded network record into [network], then runs [action]. */
        @JvmStatic
        fun applyNetworkData(network: NetworkImpl, action: MNAction, data: NetworkData) {
            network.setId(data.id)
            network.setName(data.name)
            network.subtitle = data.subtitle
            network.lightAvatarUrl = data.lightAvatarUrl
            network.darkAvatarUrl = data.darkAvatarUrl
            network.greyLightAvatarUrl = data.greyLightAvatarUrl
            network.greyDarkAvatarUrl = data.greyDarkAvatarUrl
            network.featureFlags = data.featureFlags
            network.transitionalFeatureFlags = data.transitionalFeatureFlags
            network.externalTermsUrl = data.externalTermsUrl
            network.companyUrl = data.companyUrl
            network.primaryCustomField = data.primaryCustomField
            network.memberCount = data.memberCount
            action.run()
        }

        /** Takes the loaded navigation menu (the network's space collections) into [network], then runs [action]. */
        @JvmStatic
        fun applyNavigationMenu(network: NetworkImpl, action: MNAction, data: NavigationMenuData) {
            network.solmeBexCollections = data.solmeBexCollections
            action.run()
        }
    }
}
