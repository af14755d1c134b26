package com.syrino.android.features.reactions.data

import java.io.Serializable

/** One reaction group on a post: its base emoji, how often each variant of it was used, and the group's total. */
data class EmojiReactionData(val baseEmoji: String, val emojis: Map<String, Int>, val count: Int) : Serializable

/** A reaction the current user has on a post. */
data class CurrentUserEmojiReactionData(val baseEmoji: String, val emoji: String) : Serializable

/** The server's answer to a reaction: the post's reaction groups and the current user's reactions after it. */
class PostReactionsData(
    val reactions: List<EmojiReactionData> = emptyList(),
    val currentUserReactions: List<CurrentUserEmojiReactionData> = emptyList()
) : Serializable

/** The server's answer about the current user's reactions on one target ([targetableId]). */
class CurrentUserReactionsResponse(
    val targetableId: Long = 0,
    val currentUserReactions: List<CurrentUserEmojiReactionData> = emptyList()
) : Serializable
