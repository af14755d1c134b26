package com.syrino.android.features.flexspaces.data

import com.syrino.android.app.models.spaces.api.Network
import java.io.Serializable

/** The network's navigation menu as loaded: the collections its spaces are grouped in. */
class NavigationMenuData(val solmeBexCollections: List<Network.SolmeBexCollection> = ArrayList()) : Serializable
