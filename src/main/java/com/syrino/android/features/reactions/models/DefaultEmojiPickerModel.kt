/*
 * Emoji picker settings: a replaceable no-op selection callback, a fixed medium size and an
 * always-null background color.
 */
package com.syrino.android.features.reactions.models

import androidx.compose.ui.graphics.Color
import com.syrino.android.features.reactions.constants.DefaultEmojiPickerSize

class DefaultEmojiPickerModel {
  var onEmojiSelected: (String) -> Unit = {}
  val emojiPickerSize = DefaultEmojiPickerSize.Medium
  val backgroundColor: Color?
    get() = null
}
