package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import java.io.Serializable

/** One item of a feed, as the server sent it ([feedData]); kept in [Feed] under its [id]. */
open class FeedCard(val feedData: FeedData) : Serializable {
    val id: Long get() = feedData.id

    companion object {
        /**
         * A [PollCard] for a poll, an [ArticleCard] for an article, a [QuickPostCard] for a quick post or question, an
         * [EventCard] for an event (with the event the feed sends beside its post), a [PostCard]
         * for another item that carries a post, a [MemberCard] or [NonMemberCard] for one
         * that carries a space (by the user's membership), a [ProfilePromptSetCard] for one
         * that carries profile prompts, else a plain card.
         */
        @JvmStatic
        fun createFromFeedData(data: FeedData): FeedCard = when {
            data.post != null -> when (data.type) {
                "poll" -> PollCard(data)
                "article", "space_page" -> ArticleCard(data)
                "quick_post", "question" -> QuickPostCard(data)
                "event" -> EventCard(data, data.event!!)
                else -> PostCard(data)
            }
            data.space != null -> if (data.space!!.isMember) MemberCard(data) else NonMemberCard(data)
            data.prompts.isNotEmpty() -> ProfilePromptSetCard(data)
            else -> FeedCard(data)
        }

        /** A search result's card: a space result is a space's card, any other a plain one. */
        @JvmStatic
        fun createFromSearchResultData(data: SearchResultData): FeedCard = createFromFeedData(
            if (data.isSolmeBex) FeedData(data.solmeBex.id, data.type, space = data.toSpace() as SolmeBex)
            else FeedData(data.user.id, data.type))

        @JvmStatic
        fun createFromPostData(data: PostData): FeedCard = PostCard.create(data)
    }

    /** Takes this card out of every feed that shows it. */
    fun removeCard() = Feed.removeCard(this)
}
