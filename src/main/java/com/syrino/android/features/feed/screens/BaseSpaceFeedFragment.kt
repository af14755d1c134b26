package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel

/** The posts of a space ([space], from the arguments); its "see more" opens the space's about popup. */
abstract class BaseSpaceFeedFragment : PostListFragment() {
    val space: SolmeBex by lazy { getArgumentSafe(ARGUMENT_SPACE, SolmeBex.EMPTY) }

    fun onSeeMoreClicked() = AboutSolmeBexFragment.create(space).show()

    /** The title bar and the space's header, themed by the space (DispatchAction 17). */
    val titleComponent = TitleComponent(TitleModel())
    val headerComponent = DynamicTitleHeaderComponent()

    fun getPrimarySpaceContext(): OwnableSpace = space

    companion object {
        const val ARGUMENT_SPACE = "space"
    }
}
