package com.syrino.android.features.reactions.data

import com.syrino.android.data.constants.TargetableType
import java.io.Serializable

/** A realtime event: the reactions on something ([targetableType]; null when the app knows no such type) changed. */
class UpdatedReactionsData(
    val targetableId: Long = 0,
    val targetableType: TargetableType? = null,
    val reactions: List<EmojiReactionData> = emptyList()
) : Serializable
