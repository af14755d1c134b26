package com.syrino.android.features.feed.models

import app.deferred.DeferredInvoker
import com.syrino.android.features.reactions.data.UpdatedReactionsData

/**
 * Every feed card the app holds, by card id, so that a change to a post reaches each screen that shows it: screens
 * listen with [addListener] and are told of each stored, changed or removed card.
 */
object Feed {
    @JvmStatic
    val cards = LinkedHashMap<Long, FeedCard>()

    /** Set when what every feed shows may be out of date (e.g. a member was blocked); feeds reload when they see it. */
    @JvmStatic
    var isStale = false

    private val listeners = ArrayList<(FeedCard) -> Unit>()

    @JvmStatic
    fun addListener(listener: (FeedCard) -> Unit) { listeners += listener }

    @JvmStatic
    fun removeListener(listener: (FeedCard) -> Unit) { listeners -= listener }

    /** Keeps [card] (replacing the one with its id); with [refresh], the screens showing it are told. */
    @JvmStatic
    fun storeCard(card: FeedCard, refresh: Boolean) {
        cards[card.id] = card
        if (refresh) refreshCard(card)
    }

    @JvmStatic
    fun removeCard(card: FeedCard) {
        cards.remove(card.id)
        refreshCard(card)
    }

    @JvmStatic
    fun refreshCard(card: FeedCard) = listeners.toList().forEach { it(card) }

    @JvmStatic
    fun findPostCard(postId: Long): PostCard? = cards.values.filterIsInstance<PostCard>().firstOrNull { it.postId == postId }

    @JvmStatic
    fun markAllStale() { isStale = true }

    /** A post's reactions changed (a realtime event): its card's post takes them, the card is refreshed and PostReactionsChangedEvent goes out, unless it has them already. */
    @JvmStatic
    fun realtimePostReactionUpdate(data: UpdatedReactionsData) {
        DeferredInvoker(data, 5).invoke()
    }
}
