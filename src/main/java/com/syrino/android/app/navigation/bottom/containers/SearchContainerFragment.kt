/*
 * The search tab's container, whose stack opens on a search in the space that is current when that
 * screen is made.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.features.search.screens.SearchFragment

class SearchContainerFragment : ContainerFragment() {
    override fun createFirstScreen() = SearchFragment.create(Spaces.getCurrentSpace().value.id)
}
