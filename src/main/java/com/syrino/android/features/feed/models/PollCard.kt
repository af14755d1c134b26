package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData

/** A post that asks a poll; a vote answers the poll's post as it now stands. */
class PollCard(feedData: FeedData) : PostCard(feedData) {
    override val postTypeFriendly: String get() = "poll"
    val areAnswersPublic: Boolean get() = post.areAnswersPublic
    val choices: Choices get() = Choices(post.choices)

    /** The poll's choices as the server sent them. */
    class Choices(val rawDataList: List<ChoiceData>)

    companion object {
        /** The server's [data] after a vote replaces the card's post, every screen showing it redraws, then [then] runs. */
        @JvmStatic
        fun onPollUpdated(card: PollCard, then: MNAction, data: PostData) {
            card.feedData.post = data
            Feed.refreshCard(card)
            then.run()
        }
    }
}
