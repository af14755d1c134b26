/*
 * Holds a reactions bar's inputs and mirrors them into a Compose MutableState that the UI can
 * observe. Each property setter and each setOn method replaces the state with a copy of the
 * current ReactionsBarModel that changes one field, so readers see a new value.
 */
package com.syrino.android.features.reactions.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ReactionsBarWrapperModel : BaseComponentModel<ReactionsBarWrapperModel>() {

  /**
   * A null list is stored as is here but reaches the bar model as an empty list.
   */
  var reactions: List<EmojiReactionData>? = null
  set(value) {
    field = value
    reactionsBarModel.value = reactionsBarModel.value.copy(reactions = value ?: emptyList())
  }

  var showEmptyPickerButton = false
  set(value) {
    field = value
    reactionsBarModel.value = reactionsBarModel.value.copy(showEmptyPickerButton = value)
  }

  var currentUserReactions: List<CurrentUserEmojiReactionData> = listOf()
  set(value) {
    field = value
    reactionsBarModel.value = reactionsBarModel.value.copy(currentUserReactions = value)
  }

  /**
   * These no-op handlers only seed the initial state; the setOn methods below change the state,
   * not these fields.
   */
  val onReactionClick: (EmojiReactionData) -> Unit = {}

  val onReactionLongClick: (EmojiReactionData) -> Unit = {}

  val onAddReactionClicked: () -> Unit = {}

  /**
   * Built from the defaults at construction; initializers skip the setters, so none of them runs
   * before this exists.
   */
  val reactionsBarModel: MutableState<ReactionsBarModel> = mutableStateOf(
    ReactionsBarModel(
      reactions ?: emptyList(),
      onReactionClick,
      onReactionLongClick,
      currentUserReactions,
      onAddReactionClicked,
      showEmptyPickerButton
    )
  )

  fun setOnAddReactionClicked(value: () -> Unit) {
    reactionsBarModel.value = reactionsBarModel.value.copy(onAddReactionClicked = value)
  }

  fun setOnReactionClick(value: (EmojiReactionData) -> Unit) {
    reactionsBarModel.value = reactionsBarModel.value.copy(onReactionClicked = value)
  }

  fun setOnReactionLongClick(value: (EmojiReactionData) -> Unit) {
    reactionsBarModel.value = reactionsBarModel.value.copy(onReactionLongClicked = value)
  }

}
