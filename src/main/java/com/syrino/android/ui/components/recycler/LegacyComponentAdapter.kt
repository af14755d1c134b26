package com.syrino.android.ui.components.recycler

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** A [ComponentLoader] that fetches its items itself ([load]); a failed fetch goes to [onFailure]. */
interface FetchingComponentLoader<D> : ComponentLoader<D> {
    var onFailure: MNConsumer<in CommandError>?
    fun load()
}

/** A [ComponentAdapter] for as long as its fragment's lifecycle, which also tells handlers how each fetch ended. */
class LegacyComponentAdapter private constructor(fragment: Fragment, private val source: FetchingComponentLoader<*>) :
    ComponentAdapter(fragment.lifecycleScope, source) {

    /** [onSuccess] runs after each fetch is shown, [onFailure] gets the error of a failed one. */
    fun setPostFetchEventHandlers(onSuccess: MNAction, onFailure: MNConsumer<in CommandError>) {
        val redraw = source.onLoaded
        source.onLoaded = MNAction { redraw?.run(); onSuccess.run() }
        source.onFailure = onFailure
    }

    companion object {
        /** [context] is not needed: each row's view is built in its parent's context. */
        @Suppress("UNUSED_PARAMETER")
        fun create(fragment: Fragment, source: FetchingComponentLoader<*>, context: Context) = LegacyComponentAdapter(fragment, source)
    }
}
