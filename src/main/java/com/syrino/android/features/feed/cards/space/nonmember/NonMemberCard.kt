package com.syrino.android.features.feed.cards.space.nonmember

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.FeedCard

/** A feed item showing a space ([FeedData.space]) the user is not a member of. */
class NonMemberCard(feedData: FeedData) : FeedCard(feedData)
