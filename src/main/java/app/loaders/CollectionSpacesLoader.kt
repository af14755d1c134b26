package app.loaders

import app.results.NetworkResultConsumer
import app.velnetor.MultiActionConsumer
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.ui.components.recycler.FetchingComponentLoader

/** The spaces of a collection, to join or open, fetched for [fragment]'s list; each fetch's outcome goes to a [NetworkResultConsumer]. */
class CollectionSpacesLoader(private val collectionId: Long, private val fragment: SolmeBexCollectionFragment) : FetchingComponentLoader<SolmeBex> {
    override val items = ArrayList<SolmeBex>()
    override var onLoaded: MNAction? = null
    override var onFailure: MNConsumer<in CommandError>? = null

    override fun load() {
        val result = NetworkResultConsumer(null, onFailure)
        NetworkPresenter.get(fragment, "collections/$collectionId/spaces", TypeToken.getParameterized(ListData::class.java, SolmeBex::class.java).type,
            MultiActionConsumer(this, result, 18), MultiActionConsumer(result, fragment, 19))
    }

    companion object {
        /** The fetched [list] replaces the items, which then show, and [result] hears of the success. */
        @JvmStatic
        fun onListLoaded(loader: CollectionSpacesLoader, result: NetworkResultConsumer, list: ListData<*>) {
            loader.items.clear()
            list.items.filterIsInstanceTo(loader.items)
            loader.onLoaded?.run()
            result.accept(null)
        }
    }
}
