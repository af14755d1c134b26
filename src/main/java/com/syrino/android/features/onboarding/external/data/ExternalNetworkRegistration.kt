package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.models.SelectableCategory
import java.io.Serializable

/** A network someone is creating: its name, and the creator categories to pick from. */
class ExternalNetworkRegistration : Serializable {
    var name = ""
    val categories = ArrayList<SelectableCategory>()
}
