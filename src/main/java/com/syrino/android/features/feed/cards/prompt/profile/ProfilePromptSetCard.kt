package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.FeedCard

/** The feed card that holds the member's profile prompts (bio, introduction, location ...), one prompt card each. */
class ProfilePromptSetCard(feedData: FeedData) : FeedCard(feedData)
