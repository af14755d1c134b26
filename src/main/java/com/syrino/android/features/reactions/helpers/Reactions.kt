/*
 * Returns a new reaction list for the current user toggling one emoji, and leaves the input list
 * untouched. The group is matched by baseEmoji. Whether the user already reacted decides between
 * adding a group, removing it, decrementing it or incrementing it. onUpdate fires on additions and
 * onDelete on removals.
 */
package com.syrino.android.features.reactions.helpers

import com.syrino.android.features.reactions.data.EmojiReactionData

fun processReactionUpdate(
    reactions: List<EmojiReactionData>,
    baseEmoji: String,
    emoji: String,
    currentUserReacted: Boolean,
    onUpdate: () -> Unit = {},
    onDelete: () -> Unit = {}
): List<EmojiReactionData> {
    val reactionData = reactions.firstOrNull { it.baseEmoji == baseEmoji }
    val undoReaction = currentUserReacted && (reactionData?.count == 1)
    val shortenReaction = currentUserReacted && reactionData != null && reactionData.count > 1
    val addReaction = !currentUserReacted && reactionData != null && reactionData.count > 0
    // Order matters here: a missing group is handled first. A user who reacted on a group with
    // count 0 or less falls to else, as does a user who did not react on a group with count 0;
    // either way the list comes back unchanged and no callback runs.
    return when {
        reactionData == null -> {
            val newData = EmojiReactionData(
                baseEmoji = baseEmoji,
                emojis = mapOf(emoji to 1),
                count = 1
            )
            val result = reactions.plus(newData)
            onUpdate()
            return result
        }
        undoReaction -> {
            onDelete()
            reactions.filter { it.baseEmoji != baseEmoji }
        }
        shortenReaction -> {
            val result = reactions.map {
                if (it.baseEmoji == baseEmoji) {
                    // Example: group {a:2, b:1} with count 3, removing b, gives {a:2} with count
                    // 2. An emoji absent from the map leaves emojis as they are but still lowers
                    // count.
                    val newCount = it.count - 1
                    // Decrement the emoji's count, or drop it entirely when this was its last reaction
                    val newEmojiCount = it.emojis[emoji]
                        ?.takeUnless { it == 1 }
                        ?.let { _ ->
                            it.emojis.map { (key, value) ->
                                if (key == emoji) key to value - 1 else key to value
                            }.toMap()
                        }
                        ?: it.emojis.filterKeys {
                            it != emoji
                        }
                    it.copy(emojis = newEmojiCount, count = newCount)
                } else it
            }
            onDelete()
            result
        }
        addReaction -> {
            val result = reactions.map {
                if (it.baseEmoji == baseEmoji) {
                    val newEmojiCount = it.emojis.toMutableMap().also { emojiMap ->
                        emojiMap[emoji] = (emojiMap[emoji] ?: 0) + 1
                    }
                    it.copy(emojis = newEmojiCount, count = it.count + 1)
                } else it
            }
            onUpdate()
            result
        }
        else -> reactions
    }
}
