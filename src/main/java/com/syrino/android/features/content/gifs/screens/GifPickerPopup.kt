package com.syrino.android.features.content.gifs.screens

import actions.SwitchingConsumer
import androidx.core.os.bundleOf
import app.callbacks.bridge.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.util.UUID

/**
 * The popup that picks a GIF for the draft under its "draft_repo_key" argument; [isUploading] while the pick is sent.
 * A term typed in its search bar searches the GIF service (bridge.CallbackDispatcher 16/17 hand on the GIFs found); a tap
 * on a loaded GIF (ComponentClickListener TYPE_GIF_ITEM) makes it the draft's asset (SwitchingConsumer 6).
 */
class GifPickerPopup : FullComponentFragment() {
    var isUploading = false

    override fun isPopupNavigation() = true

    private val searchBar = SearchBarModel().setSearchHint(R.string.gif_picker_search_hint)
    private val items = ArrayList<GifPickerItemComponent>()

    override fun onSetupComponents() {
        searchBar.onNewSearchTermListener = MNConsumer { term ->
            val showGifs = MNConsumer<List<TenorGifData.Result>> { gifs -> if (term == searchBar.searchTerm) showGifs(gifs) }
            NetworkPresenter.searchGifs(this, term, CallbackDispatcher(16, showGifs), CallbackDispatcher(17, showGifs))
        }
        addBodyComponent(SearchBarComponent(searchBar))
    }

    /** A refused pick: no GIF shows its progress any more. */
    fun markItemsIdle() = items.forEach { it.model.markIdle() }

    private fun showGifs(gifs: List<TenorGifData.Result>) {
        items.forEach(::removeBodyComponent)
        items.clear()
        gifs.mapTo(items) { gif ->
            val model = GifPickerItemModel(gif.previewUrl, gif.url)
            GifPickerItemComponent(model).also { model.onClickHandler = SwitchingConsumer(this, model, 6, it) }
        }
        addBodyComponent(*items.toTypedArray())
    }

    companion object {
        /** The picker for [draft], which [DraftRepository] keeps under a new key. */
        @JvmStatic
        fun create(draft: BaseDraft) = GifPickerPopup().apply {
            val key = UUID.randomUUID().toString().also { DraftRepository.drafts[it] = draft }
            arguments = bundleOf("draft_repo_key" to key)
        }
    }
}
