package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.FeedCard

/** A feed item showing a space ([FeedData.space]) the user is a member of. */
class MemberCard(feedData: FeedData) : FeedCard(feedData)
