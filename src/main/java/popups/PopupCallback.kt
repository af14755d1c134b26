package popups

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.ui.utils.DialogUtil

/** Kind 2: sending [popup]'s pick failed: another pick may be sent, and the error shows. */
class PopupCallback(private val popup: GifPickerPopup, private val kind: Int) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            2 -> {
                popup.isUploading = false
                popup.markItemsIdle()
                DialogUtil.showError(value as CommandError)
            }
        }
    }
}
