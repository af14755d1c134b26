package com.syrino.android.features.reactions.services

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.features.reactions.models.DefaultEmojiPickerModel

/** The platform emoji picker, set up from [pickerModel] (a pick goes to its onEmojiSelected), with recent emojis from [recentEmojiProvider] when given. */
class DefaultEmojiPicker(val pickerModel: DefaultEmojiPickerModel, val recentEmojiProvider: RecentEmojiProvider? = null) {
    @Composable
    fun EmojiPickerContent(modifier: Modifier) = AndroidView({ context ->
        EmojiPickerView(context).apply {
            recentEmojiProvider?.let { setRecentEmojiProvider(it) }
            setOnEmojiPickedListener { pickerModel.onEmojiSelected(it.emoji) }
        }
    }, modifier)
}
