package app.callbacks4

import android.content.Intent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import com.syrino.android.app.callbacks.MNConsumer

/**
 * Kind 16: [target] is an event whose export (its RSVPs as CSV text) came; it is handed to a share sheet.
 * Kind 10: the network came back after the plan being joined was gone (410): internal onboarding starts over.
 */
class SwitchConsumer(private val target: Any, private val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            16 -> {
                LoadingDialog.close()
                val send = Intent(Intent.ACTION_SEND).setType("text/csv")
                    .putExtra(Intent.EXTRA_SUBJECT, (target as Event).title)
                    .putExtra(Intent.EXTRA_TEXT, value as String)
                MBApplication.getMainActivity()?.startActivity(Intent.createChooser(send, null))
            }
            10 -> InternalOnboarding.navigator.beginLaunch()
        }
    }
}
