/*
 * Plain serializable holders for a network, a member segment with only its member count, and a
 * generated segment that carries its member records. Every constructor parameter has a default, so
 * each class can be built without arguments.
 */
package com.syrino.android.data.json.space

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.MemberData
import java.io.Serializable

// Space records as the server sends them.

class NetworkData(
    var id: Long = 0,
    var name: String = "",
    var subtitle: String = "",
    var lightAvatarUrl: String? = null,
    var darkAvatarUrl: String? = null,
    var greyLightAvatarUrl: String? = null,
    var greyDarkAvatarUrl: String? = null,
    var featureFlags: List<String> = ArrayList(),
    var transitionalFeatureFlags: List<String> = ArrayList(),
    var externalTermsUrl: String = "",
    var companyUrl: String = "",
    var primaryCustomField: Network.CustomFieldRef = Network.CustomFieldRef(),
    var memberCount: Int = 0,
) : Serializable

/**
 * Holds a count only; the generated segment holds the member records themselves.
 */
class SegmentData(var id: Long = 0, var title: String = "", var memberCount: Int = 0) : Serializable

class GeneratedSegmentData(var id: Long = 0, var title: String = "", var members: List<MemberData> = ArrayList()) : Serializable
