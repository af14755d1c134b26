package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.ArticleCard

/** A lesson of a course: an article whose coursework (a quiz) the member can take. */
class CourseItemCard(feedData: FeedData) : ArticleCard(feedData) {
    companion object {
        /** A card with no lesson behind it, where one must be given. */
        @JvmStatic
        fun empty() = CourseItemCard(FeedData(type = "course_item", post = PostData()))
    }
}
