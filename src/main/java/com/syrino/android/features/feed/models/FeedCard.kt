package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import java.io.Serializable

/** One item of a feed, as the server sent it ([feedData]); kept in [Feed] under its [id]. */
open class FeedCard(val feedData: FeedData) : Serializable {
    val id: Long get() = feedData.id

    companion object {
        /**
         * A [PostCard] for an item that carries a post, a [MemberCard] or [NonMemberCard] for one
         * that carries a space (by the user's membership), else a plain card.
         */
        @JvmStatic
        fun createFromFeedData(data: FeedData): FeedCard = when {
            data.post != null -> PostCard(data)
            data.space != null -> if (data.space!!.isMember) MemberCard(data) else NonMemberCard(data)
            else -> FeedCard(data)
        }

        @JvmStatic
        fun createFromPostData(data: PostData): FeedCard = PostCard.create(data)
    }
}
