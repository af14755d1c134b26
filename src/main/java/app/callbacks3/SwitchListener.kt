package app.callbacks3

import androidx.core.util.Consumer
import androidx.emoji2.emojipicker.EmojiViewItem
import com.syrino.android.features.reactions.services.DefaultEmojiPicker

/** Kind 0: an emoji picked in [picker]'s view goes to its model. */
class SwitchListener(
    @JvmField val picker: DefaultEmojiPicker,
    @JvmField val kind: Int
) : Consumer<EmojiViewItem> {
    override fun accept(item: EmojiViewItem) {
        when (kind) {
            0 -> picker.pickerModel.onEmojiSelected(item.emoji)
        }
    }
}
