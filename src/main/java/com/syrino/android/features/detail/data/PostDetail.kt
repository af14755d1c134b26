package com.syrino.android.features.detail.data

import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.shared.data.Comment

/** A row of a post's detail screen. */
sealed class PostDetailItem

class CommentItem(val comment: Comment) : PostDetailItem()

/** The rows of a post's detail screen: its comments. */
class PostDetail {
    private val items = ArrayList<PostDetailItem>()

    val size: Int get() = items.size

    operator fun get(index: Int): PostDetailItem = items[index]

    /** The row of the comment with [id], or -1. */
    fun findCommentIndex(id: Long): Int = items.indexOfFirst { it is CommentItem && it.comment.id == id }

    /**
     * Puts in [comments] as rows, each reply after the comment it answers. With a [threadId], only that comment's
     * thread: the comment it answers, the comment, then its replies.
     */
    fun setComments(comments: List<Comment>, threadId: Long = 0) {
        items.clear()
        val comment = comments.firstOrNull { it.id == threadId }
        if (comment == null) return addReplies(comments, 0)
        comments.firstOrNull { it.id == comment.parentId }?.let { items += CommentItem(it) }
        items += CommentItem(comment)
        addReplies(comments, threadId)
    }

    private fun addReplies(comments: List<Comment>, parentId: Long): Unit =
        comments.filter { it.parentId == parentId }.forEach { items += CommentItem(it); addReplies(comments, it.id) }

    /** Puts in the comments of [entries], a page of the post's comment threads. */
    fun updateComments(entries: ListData<*>) = setComments(entries.items.filterIsInstance<Comment>())
}
