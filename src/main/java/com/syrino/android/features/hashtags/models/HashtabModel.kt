/*
 * Holds a space's highlighted hashtags as a StateFlow, filled by a fetch started in init. Its
 * Factory passes in the space and the use case, as ViewModelProvider needs.
 */
package com.syrino.android.features.hashtags.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.flow.MutableStateFlow

/** A space's hashtags tab: its highlighted hashtags, fetched when the model is made. */
class HashtabModel(val space: OwnableSpace, getHighlightedHashtags: GetHighlightedHashtagsUseCaseImpl) : ViewModel() {
    val hashtags = MutableStateFlow<List<String>>(emptyList())

    init {
        // Success replaces the list. Failure shows a toast and leaves the list as it was, which is
        // empty if nothing came before.
        getHighlightedHashtags(this, MNConsumer { hashtags.value = it.items }, MNConsumer { ToastUtil.showError(it) })
    }

    class Factory(private val space: OwnableSpace, private val getHighlightedHashtags: GetHighlightedHashtagsUseCaseImpl) : ViewModelProvider.Factory {
        /**
         * The factory returns a HashtabModel whatever class is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = HashtabModel(space, getHighlightedHashtags) as T
    }
}
