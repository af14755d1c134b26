package drawer

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

import kotlinx.coroutines.CoroutineScope

/** Loads the flex space collections and the indicators keyed by space id into the view model. */
class DrawerDataLoader(
    val viewModel: NavigationDrawerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The collections are fetched before the indicators, one after the other.
        val spaceCollections = viewModel.solmeBexRepository.getSolmeBexCollections()
        // If two indicators share a spaceId, only the last one is kept.
        val indicatorMap = viewModel.indicatorRepository.getAllIndicators().associateBy { it.spaceId }
        NavigationDrawerViewModel.applySpaceData(viewModel, spaceCollections, indicatorMap)
    }
}
