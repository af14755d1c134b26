package com.syrino.android.features.search.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.fragments.MBFragment

/** The search tab's first screen: search within a space, optionally starting from a term. */
@SearchNavigation
class SearchFragment : MBFragment() {

    val spaceId: Long get() = getArgumentSafe(SPACE_ID, 0L)
    val searchTerm: String get() = getArgumentSafe(SEARCH_TERM, "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(R.string.search_title)

    companion object {
        private const val SPACE_ID = "space_id"
        private const val SEARCH_TERM = "search_term"

        @JvmStatic
        fun create(spaceId: Long, searchTerm: String = "") =
            SearchFragment().apply { arguments = bundleOf(SPACE_ID to spaceId, SEARCH_TERM to searchTerm) }
    }

    val viewModel: SearchFragmentModel by viewModels()
}
