package com.syrino.android.features.search.screens

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions5.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultArticleModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The search tab's first screen: search within a space, optionally starting from a term. A term typed in the search bar
 * searches (DispatchAction 10, through [SearchResults]); a pill names the space searched in; the posts found show as article
 * results, which open on a tap.
 */
@SearchNavigation
class SearchFragment : FullComponentFragment() {

    val spaceId: Long get() = getArgumentSafe(SPACE_ID, 0L)
    val searchTerm: String get() = getArgumentSafe(SEARCH_TERM, "")

    private val titleComponent = TitleComponent(TitleModel.createFor(this).setTitle(R.string.search_title))

    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        titleComponent.attachToFragment(this)
        viewModel.setSpaceId(spaceId)
        val search = DispatchAction(viewModel.searchComponent, viewModel, 10)
        if (searchTerm.isNotBlank() && viewModel.searchComponent.searchTerm.isBlank()) viewModel.searchComponent.searchTerm = searchTerm
        addBodyComponent(SearchBarComponent(viewModel.searchComponent.setSearchHint(R.string.search).apply { onNewSearchTermListener = search }))
        viewModel.resultsModel.adapter = ComponentAdapter.create(lifecycleScope, SearchResults, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<SearchResultData, SearchResultArticleComponent> {
                override fun canBind(data: SearchResultData) = true
                override fun createComponent() = SearchResultArticleComponent(SearchResultArticleModel())
                override fun populateComponent(component: SearchResultArticleComponent, data: SearchResultData) {
                    component.model.postData = data.post!!
                }
            })
        }
        viewModel.resultsModel.layoutManager = LinearLayoutManager(viewContext)
        viewModel.resultsModel.swipeToRefreshEnabled = false
        addBodyComponent(BadgeListComponent(viewModel.filterAndSortBadgeListModel))
        addBodyComponent(RecyclerComponent(viewModel.resultsModel))
        search.run()
    }

    companion object {
        private const val SPACE_ID = "space_id"
        private const val SEARCH_TERM = "search_term"

        @JvmStatic
        fun create(spaceId: Long, searchTerm: String = "") =
            SearchFragment().apply { arguments = bundleOf(SPACE_ID to spaceId, SEARCH_TERM to searchTerm) }
    }

    val viewModel: SearchFragmentModel by viewModels()
}
