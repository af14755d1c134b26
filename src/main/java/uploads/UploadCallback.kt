package uploads

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel

/** Kind 10: a GIF picked in [popup] is now [draft]'s asset: its item is idle again and the popup closes. */
class UploadCallback(
    private val kind: Int,
    private val draft: BaseDraft,
    private val popup: GifPickerPopup,
    component: GifPickerItemComponent,
    private val model: GifPickerItemModel,
) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            10 -> {
                model.markIdle()
                popup.isUploading = false
                popup.zoomOut()
                draft.notifyAssetChange()
            }
        }
    }
}
