package com.syrino.android.features.feed.models

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData

/**
 * A post in a feed. The current user's bookmark and cheer are toggled on the server; the card takes the state the
 * server answers and [Feed] refreshes every screen showing it.
 */
open class PostCard(feedData: FeedData) : FeedCard(feedData) {
    val post: PostData get() = feedData.post!!
    val postId: Long get() = post.id
    val creator: PersonThinData get() = post.creator
    /** The member the post is credited to. */
    val attributedUser: PersonThinData get() = post.attributedUser

    /** The kind of post in words ("post", "event" ...), for messages about it. */
    open val postTypeFriendly: String get() = feedData.type.ifEmpty { "post" }.replace('_', ' ')

    /** The same in the plural ("posts", "events" ...). */
    val postTypePluralFriendly: String get() = postTypeFriendly + "s"

    var hasCurrentUserBookmarked = post.isBookmarked
    var hasCurrentUserMuted = post.isMuted
    /** Whether the current user has muted the post at some time (the first mute asks before). */
    var hasCurrentUserMutedBefore = false
    var hasCurrentUserCheered = post.isCheered
    var cheerCount = post.cheerCount
    var reactions: List<EmojiReactionData>
        get() = post.reactions
        set(value) { post.reactions = value }
    /** The current user's own reactions, as the server last answered them (each view of the card reads them). */
    var currentUserReactions: List<CurrentUserEmojiReactionData> = post.currentUserReactions

    fun hasMainImage(): Boolean = !post.mainImageUrl.isNullOrEmpty()

    /** Deletes the post; on success it leaves [Feed] before [onSuccess] runs. */
    fun delete(owner: Any?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.send(owner, "DELETE", "posts/$postId", null, MNAction { Feed.removeCard(this); onSuccess?.run() }, onError)

    fun toggleBookmark(owner: Any?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        toggle(owner, "bookmark", hasCurrentUserBookmarked, onSuccess, onError)

    /** Cheers the post, or takes the cheer back; [onDone] runs either way once the server has answered. */
    fun toggleCheer(owner: Any?, onDone: MNAction?) =
        toggle(owner, "cheers", hasCurrentUserCheered, onDone, MNConsumer { onDone?.run() })

    /** Mutes the post's notifications for the current user, or unmutes them. */
    fun setMuted(owner: Any?, muted: Boolean, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        toggle(owner, "mute", !muted, onSuccess, onError)

    /** Flags the post for the hosts' review, giving one of the menu's reasons (0, 1, 2). */
    fun flag(owner: Any?, reason: Int, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.send(owner, "POST", "posts/$postId/flags", mapOf("reason" to reason), onSuccess, onError)

    /** Hides the post from the current user's feeds ([type] says why); on success it leaves [Feed]. */
    fun blacklist(owner: Any?, type: BlacklistTypes, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.send(owner, "POST", "posts/$postId/blacklist", mapOf("type" to type.name), MNAction { Feed.removeCard(this); onSuccess?.run() }, onError)

    /** The current user's other spaces, where the post can move. */
    fun getMoveTargets(owner: Any?, onSuccess: MNConsumer<in List<OwnableSpace>>?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.get(owner, "posts/$postId/move_targets", TypeToken.getParameterized(List::class.java, OwnableSpace::class.java).type, onSuccess, onError)

    fun moveTo(owner: Any?, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.send(owner, "PUT", "posts/$postId", mapOf("spaceId" to spaceId), MNAction { Feed.refreshCard(this); onSuccess?.run() }, onError)

    private fun toggle(owner: Any?, path: String, on: Boolean, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.send(owner, if (on) "DELETE" else "POST", "posts/$postId/$path", null, JsonObject::class.java,
            MNConsumer<JsonObject> { state ->
                state.get("isBookmarked")?.let { hasCurrentUserBookmarked = it.asBoolean }
                state.get("isCheered")?.let { hasCurrentUserCheered = it.asBoolean }
                state.get("cheerCount")?.let { cheerCount = it.asInt }
                state.get("isMuted")?.let { hasCurrentUserMuted = it.asBoolean; hasCurrentUserMutedBefore = true }
                Feed.refreshCard(this)
                onSuccess?.run()
            }, onError)

    /** How the card is coloured: light, dark (over an image) or in its space's theme. */
    val contrastStyle: ContrastStyle get() = post.contrastStyle

    /** The space the post is shown in: its own, else the current network. */
    val contextSpace: OwnableSpace get() = feedData.space ?: Network.current()

    val contextTheme: ThemeData get() = contextSpace.theme

    fun openPost() = FragmentNavigator.showFragment(PostDetailFragment.create(this))

    companion object {
        @JvmStatic
        fun create(data: PostData): PostCard = PostCard(FeedData(data.id, "post", data))

        @JvmStatic
        fun create(data: EventData): EventCard =
            EventCard(FeedData(data.id, "event", data),
                Event(data.id, data.title.orEmpty(), creator = Person.create(data.creator)))
    }

    /** The space the post was made in (an empty space when the feed didn't say). */
    val owningSpaceTag: OwnableSpace get() = feedData.space ?: OwnableSpace.EMPTY

    /** The post's cheers, a page at a time: [CheerLoader.onCheersLoaded] adds a page and hands the whole list so far on. */
    class CheerLoader : java.io.Serializable {
        val cheers = ArrayList<CheerData>()
        var page = 1
        var hasMoreCheers = true

        companion object {
            @JvmStatic
            fun onCheersLoaded(loader: CheerLoader, onLoaded: MNConsumer<Any?>, data: ListData<CheerData>) {
                loader.cheers.addAll(data.items)
                loader.hasMoreCheers = data.hasMoreItems()
                loader.page++
                onLoaded.accept(loader.cheers)
            }
        }
    }

    /** The host's asset id of the post's main video (realtime video events name it so). */
    val mainVideoExternalAssetId: String? get() = post.videoAttachment?.externalAssetId

    /** The video's poster was made: the card shows it. */
    fun updateFromRealtime(data: VideoThumbnailCapturedData) {
        post.videoAttachment?.thumbnailUrl = data.thumbnailUrl
        Feed.refreshCard(this)
    }

    /** The video finished processing (or failed): the card shows its new state. */
    fun updateFromRealtime(data: VideoTranscodingFinishedData) {
        post.videoAttachment?.assetStatus = data.assetStatus
        Feed.refreshCard(this)
    }
}
