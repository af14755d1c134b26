package com.syrino.android.app.network

import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.reactions.data.PostReactionsData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The feed's calls to the API server (posts' reactions and cheers, gifts), made through [NetworkPresenter]. */
object FeedCalls {
    /** Adds the current user's [emoji] (of the [baseEmoji] group) to the post, or takes it off when [remove]; answers the post's reactions after it. */
    @JvmStatic
    fun reactToPost(owner: Any?, postId: Long, baseEmoji: String, emoji: String, remove: Boolean,
                    onSuccess: MNConsumer<in PostReactionsData>?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.send(owner, if (remove) "DELETE" else "POST", "posts/$postId/reactions",
            mapOf("baseEmoji" to baseEmoji, "emoji" to emoji), PostReactionsData::class.java, onSuccess, onError)

    /** One page of the cheers on a post. */
    suspend fun getCheers(postId: Long, page: Int, pageSize: Int) = getPage<CheerData>("posts/$postId/cheers", page, pageSize)

    /** One page of the current user's gift transactions. */
    suspend fun getGiftTransactions(page: Int, pageSize: Int) = getPage<GiftTransactionData>("gift_transactions", page, pageSize)

    /** The comments on a post (all of them, in the order they were made). */
    @JvmStatic
    fun getComments(owner: Any?, postId: Long, onSuccess: MNConsumer<in ListData<Comment>>?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.get(owner, "posts/$postId/comments", TypeToken.getParameterized(ListData::class.java, Comment::class.java).type, onSuccess, onError)

    /** The network's feed (its posts, newest first as the server orders them). */
    @JvmStatic
    fun getFeed(owner: Any?, onSuccess: MNConsumer<in ListData<FeedData>>?, onError: MNConsumer<in CommandError>?) = getFeedItems(owner, "feed", onSuccess, onError)

    /** The posts the current user bookmarked, as feed items. */
    @JvmStatic
    fun getSavedPosts(owner: Any?, onSuccess: MNConsumer<in ListData<FeedData>>?, onError: MNConsumer<in CommandError>?) = getFeedItems(owner, "saved_posts", onSuccess, onError)

    /** The posts a member wrote, as feed items. */
    @JvmStatic
    fun getMemberPosts(owner: Any?, memberId: Long, onSuccess: MNConsumer<in ListData<FeedData>>?, onError: MNConsumer<in CommandError>?) =
        getFeedItems(owner, "members/$memberId/posts", onSuccess, onError)

    private fun getFeedItems(owner: Any?, path: String, onSuccess: MNConsumer<in ListData<FeedData>>?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.get(owner, path, TypeToken.getParameterized(ListData::class.java, FeedData::class.java).type, onSuccess, onError)

    /** Posts [body] as a new post by the current user in the current network; answers the post made. */
    @JvmStatic
    fun createPost(owner: Any?, body: String, onSuccess: MNConsumer<in PostData>?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.send(owner, "POST", "posts", mapOf("body" to body, "networkId" to Network.current().id), PostData::class.java, onSuccess, onError)

    private suspend inline fun <reified T> getPage(path: String, page: Int, pageSize: Int): SimpleResult<List<T>> = suspendCancellableCoroutine { cont ->
        NetworkPresenter.get<ListData<T>>(null, path, TypeToken.getParameterized(ListData::class.java, T::class.java).type,
            { cont.resume(SimpleResult.Success(it.items)) }, { cont.resume(SimpleResult.Failure(it)) }, mapOf("page" to page, "per_page" to pageSize))
    }
}
