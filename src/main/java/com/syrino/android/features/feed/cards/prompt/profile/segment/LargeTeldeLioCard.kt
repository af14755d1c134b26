package com.syrino.android.features.feed.cards.prompt.profile.segment

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.FeedCard

/** The feed's large card that suggests members of the member's segments once the segment prompt is answered. */
class LargeTeldeLioCard(feedData: FeedData) : FeedCard(feedData) {
    val completeSuggestedMembersModel = CompleteSuggestedMembersModel()
}
