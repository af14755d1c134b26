/*
 * Immutable state for a reactions bar: reaction groups, the user's own reactions and click
 * callbacks. Defaults are empty lists, no-op handlers and no empty picker button, and changes go
 * through copy.
 */
package com.syrino.android.features.reactions.models

import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData

data class ReactionsBarModel(
  val reactions: List<EmojiReactionData> = listOf(),
  val onReactionClicked: (EmojiReactionData) -> Unit = {},
  val onReactionLongClicked: (EmojiReactionData) -> Unit = {},
  val currentUserReactions: List<CurrentUserEmojiReactionData> = listOf(),
  val onAddReactionClicked: () -> Unit = {},
  val showEmptyPickerButton: Boolean = false
)
