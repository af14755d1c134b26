package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData

/** An article post: a story (main image or video), a title and an HTML body shown whole in detail. */
class ArticleCard(feedData: FeedData) : PostCard(feedData)
