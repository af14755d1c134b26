package com.syrino.android.features.feed.screens

/** Takes a code entered or picked on a feed screen. */
fun interface FeedCodeConsumer {
    fun accept(code: String)
}
