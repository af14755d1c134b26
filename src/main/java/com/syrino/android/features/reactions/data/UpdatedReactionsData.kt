package com.syrino.android.features.reactions.data

import java.io.Serializable

/** A realtime event: the reactions on something (a post, comment or chat message: [targetableType]) changed. */
class UpdatedReactionsData(
    val targetableId: Long = 0,
    val targetableType: String = "",
    val reactions: List<EmojiReactionData> = emptyList()
) : Serializable
