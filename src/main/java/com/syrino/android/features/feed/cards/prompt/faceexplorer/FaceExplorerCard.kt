package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.FeedCard

/** A feed item that shows members' faces to explore: the members ([users]) the server sent with it. */
class FaceExplorerCard(feedData: FeedData) : FeedCard(feedData) {
    val users get() = feedData.users
}
