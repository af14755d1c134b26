package com.syrino.android.features.reactions.services

import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.features.reactions.models.DefaultEmojiPickerModel

/** The platform emoji picker, set up from [pickerModel] (a pick goes to its onEmojiSelected), with recent emojis from [recentEmojiProvider] when given. */
class DefaultEmojiPicker(val pickerModel: DefaultEmojiPickerModel, val recentEmojiProvider: RecentEmojiProvider? = null)
