package com.syrino.android.features.feed.navigation

import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

/** Opens a post's detail: set the card ([withPostCard]), then [go]. */
class PostNavigationBuilder : Serializable {
    var postCard: PostCard? = null

    fun withPostCard(card: PostCard) = apply { postCard = card }

    fun go() = ContentController.selectCard(postCard!!).go()
}
