package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PersonThinData

/** Who a post is credited to, and in which [space]: "First Last · Space". */
fun PersonThinData.getAttributionTitle(space: OwnableSpace): MNString =
    MNString.fromString("$firstName $lastName".trim() + " · " + space.name)
