package com.syrino.android.features.content.gifs.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.gif.TenorGifData
import timber.log.Timber

/** Answers of the GIF search: the picker's [MNConsumer] gets the list of GIFs (none when the search fails). */
object Gifs {
    fun handleTenorGifData(consumer: MNConsumer<Any?>?, data: TenorGifData) = consumer?.accept(data.results)

    fun handleGifError(consumer: MNConsumer<Any?>?, error: CommandError?) {
        Timber.w("GIF search failed: %s", error)
        consumer?.accept(emptyList<TenorGifData.Result>())
    }
}
