package com.syrino.android.features.reactions.constants

/** How many emoji columns the picker shows. */
enum class DefaultEmojiPickerSize(val columnCount: Int) {
    Medium(9)
}
