package com.syrino.android.features.feed.models

import app.velnetor.MultiActionConsumer
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import kotlinx.coroutines.CompletableDeferred
import java.io.Serializable

/** The network's feed as one screen shows it: the posts loaded so far. */
class FeedInstance : Serializable {
    val posts = ArrayList<PostCard>()

    /** Loads the feed; the answer completes with its posts (each kept in [Feed]), or with the error. */
    fun loadPosts(): CompletableDeferred<List<PostCard>> = CompletableDeferred<List<PostCard>>().also { deferred ->
        FeedCalls.getFeed(this, MNConsumer<ListData<FeedData>> { page ->
            MultiActionConsumer(this, deferred, 7).accept(page.items.map(FeedCard::createFromFeedData).filterIsInstance<PostCard>())
        }, MNConsumer<CommandError> { deferred.completeExceptionally(it) })
    }

    companion object {
        @JvmStatic
        fun onPostsLoaded(instance: FeedInstance, deferred: CompletableDeferred<List<PostCard>>, cards: List<PostCard>) {
            cards.forEach { Feed.storeCard(it, false) }
            instance.posts.addAll(cards)
            deferred.complete(cards)
        }

        /** The feed's filter changed: what it showed goes, and it loads again. */
        @JvmStatic
        fun onFeedFilterChanged(instance: FeedInstance) {
            instance.posts.clear()
            instance.loadPosts()
        }
    }
}
