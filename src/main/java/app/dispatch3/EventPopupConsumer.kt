/*
 * Routes a popup result to EventMessageAllPopup by the variant fixed at construction, casting the
 * untyped result to the type that variant expects.
 */
package app.dispatch3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class EventPopupConsumer(val popup: EventMessageAllPopup, val variant: Int): MNConsumer<Any>,
    Serializable {
    override fun acceptThrows(res: Any) {
        when(variant) {
            // Each cast throws ClassCastException on a result of another type; variant 0 resets
            // isSending, 2 sends with true and any other value with false.
            0 -> { res as CommandError; popup.isSending = false }
            1 -> { res as CheckboxGroup; popup.handleReminderSelected() }
            2 -> { popup.sendMessage(true, res as LegacyButtonModel) }
            else -> { popup.sendMessage(false, res as LegacyButtonModel) }
        }
    }
}
