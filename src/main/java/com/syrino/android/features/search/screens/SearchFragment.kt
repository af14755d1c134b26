/*
 * Sets up the search screen: it reads the space id and starting term from its arguments, fills the
 * SearchFragmentModel, and adds the search bar, a badge list and a results list to the body. The
 * results list's adapter reads the SearchResults singleton and picks a row component per result
 * through binders, each testing one field of SearchResultData. Setup ends by running the same
 * action the bar fires on a new term.
 */
package com.syrino.android.features.search.screens

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions5.DispatchAction
import app.callbacks.bridge.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultArticleModel
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultCommentModel
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The search tab's first screen: search within a space, optionally starting from a term. A term typed in the search bar
 * searches (DispatchAction 10, through [SearchResults]); a pill names the space searched in; the posts found show as article
 * results, the comments and events found as their results (ComponentClickListener 28 and its last case), each opening its post on a tap, and the spaces
 * found by name, each opening the space.
 */
@SearchNavigation
class SearchFragment : FullComponentFragment() {

    /**
     * Read from the arguments on each access; 0 and an empty term when absent.
     */
    val spaceId: Long get() = getArgumentSafe(SPACE_ID, 0L)
    val searchTerm: String get() = getArgumentSafe(SEARCH_TERM, "")

    private val titleComponent = TitleComponent(TitleModel.createFor(this).setTitle(R.string.search_title))

    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        titleComponent.attachToFragment(this)
        // Set from the argument on every setup, so the model holds this fragment's space.
        viewModel.setSpaceId(spaceId)
        // One action serves both as the bar's new-term listener and, at the end of setup, as the
        // first search.
        val search = DispatchAction(viewModel.searchComponent, viewModel, 10)
        // The argument only seeds an empty bar: the view model outlives a rotation, so a term
        // typed since, say "dogs" after opening with "cats", is kept.
        if (searchTerm.isNotBlank() && viewModel.searchComponent.searchTerm.isBlank()) viewModel.searchComponent.searchTerm = searchTerm
        addBodyComponent(SearchBarComponent(viewModel.searchComponent.setSearchHint(R.string.search).apply { onNewSearchTermListener = search }))
        // Built with SearchResults as its loader.
        viewModel.resultsModel.adapter = ComponentAdapter.create(lifecycleScope, SearchResults, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<SearchResultData, SearchResultArticleComponent> {
                override fun canBind(data: SearchResultData) = data.post != null
                override fun createComponent() = SearchResultArticleComponent(SearchResultArticleModel())
                override fun populateComponent(component: SearchResultArticleComponent, data: SearchResultData) {
                    // The !! holds because canBind matched only a non-null post; each binder below
                    // pairs canBind and populateComponent on the same field.
                    component.model.postData = data.post!!
                }
            })
            registerComponentBinder(object : ComponentBinder<SearchResultData, SearchResultCommentComponent> {
                override fun canBind(data: SearchResultData) = data.comment != null
                override fun createComponent() = SearchResultCommentComponent(SearchResultCommentModel())
                override fun populateComponent(component: SearchResultCommentComponent, data: SearchResultData) {
                    component.model.commentData = data.comment!!
                }
            })
            registerComponentBinder(object : ComponentBinder<SearchResultData, LegacyTextComponent> {
                // Spaces are matched by the isSolmeBex flag rather than a null check and shown as
                // a plain text row.
                override fun canBind(data: SearchResultData) = data.isSolmeBex
                override fun createComponent() = LegacyTextComponent(LegacyTextModel())
                override fun populateComponent(component: LegacyTextComponent, data: SearchResultData) {
                    // Tapped, the member's role there is kept and the space cached (bridge.CallbackDispatcher 10), then it opens.
                    component.model.setText(data.solmeBex.name).setOnClickHandler { CallbackDispatcher(10, MNConsumer<SolmeBex> { SolmeBexFragment.create(it).show() }).accept(data) }
                }
            })
            registerComponentBinder(object : ComponentBinder<SearchResultData, SearchResultEventComponent> {
                override fun canBind(data: SearchResultData) = data.event != null
                override fun createComponent() = SearchResultEventComponent(SearchResultEventModel())
                override fun populateComponent(component: SearchResultEventComponent, data: SearchResultData) {
                    component.model.event = data.event!!
                }
            })
        }
        // A vertical list; pull-to-refresh is turned off on the next line.
        viewModel.resultsModel.layoutManager = LinearLayoutManager(viewContext)
        viewModel.resultsModel.swipeToRefreshEnabled = false
        // Body components go in this order: search bar, filter badges, then results.
        addBodyComponent(BadgeListComponent(viewModel.filterAndSortBadgeListModel))
        addBodyComponent(RecyclerComponent(viewModel.resultsModel))
        // Runs last, once the adapter and layout manager are set, so the first results have a list
        // to go to.
        search.run()
    }

    companion object {
        /**
         * Argument keys shared by create and the getters above.
         */
        private const val SPACE_ID = "space_id"
        private const val SEARCH_TERM = "search_term"

        @JvmStatic
        fun create(spaceId: Long, searchTerm: String = "") =
            SearchFragment().apply { arguments = bundleOf(SPACE_ID to spaceId, SEARCH_TERM to searchTerm) }
    }

    /**
     * Fragment-scoped through viewModels(), created on first access in onSetupComponents and kept
     * across configuration changes.
     */
    val viewModel: SearchFragmentModel by viewModels()
}
