package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.about.screens.AboutSolmeBexFragment

/** The posts of a space ([space], from the arguments); its "see more" opens the space's about popup. */
abstract class BaseSpaceFeedFragment : PostListFragment() {
    val space: SolmeBex by lazy { getArgumentSafe(ARGUMENT_SPACE, SolmeBex.EMPTY) }

    fun onSeeMoreClicked() = AboutSolmeBexFragment.create(space).show()

    companion object {
        const val ARGUMENT_SPACE = "space"
    }
}
