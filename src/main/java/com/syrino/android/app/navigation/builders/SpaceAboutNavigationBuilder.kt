package com.syrino.android.app.navigation.builders

import com.syrino.android.app.models.spaces.api.Space

/** Builds the way to a space's about screen: [space] is the space once it has been fetched. */
class SpaceAboutNavigationBuilder {
    var space: Space? = null
}
