package com.syrino.android.features.feed.models

import android.content.Context
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard

/** An article post: a story (main image or video), a title and an HTML body shown whole in detail. */
open class ArticleCard(feedData: FeedData) : PostCard(feedData) {
    fun isCourseItem() = this is CourseItemCard

    val owningSpaceId: Long get() = owningSpaceTag.id
    val postType: String get() = feedData.type
    val postTitle: String get() = TextUtils.htmlEncode(post.title ?: "")
    val shouldShowAttribution: Boolean get() = creator.id != 0L
    val shouldShowTags: Boolean get() = post.tags.isNotEmpty()
    val cheeringEnabled: Boolean get() = post.cheeringEnabled
    val shareLink: String get() = AppConfig.webUrl + "posts/" + postId

    /** The body's text without its markup, for the feed. */
    val articleSimpleText: String get() = TextUtils.htmlEncode(HtmlCompat.fromHtml(post.body ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim())

    fun getHeaderImageUrl(context: Context): String? = post.mainImageUrl
    fun getMediaUrl(): String = post.videoAttachment?.url ?: ""
    fun getArticleFullText(context: Context): String = post.body ?: ""
}
