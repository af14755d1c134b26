package handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import io.intercom.android.sdk.IntercomError
import java.io.Serializable

/** The messenger could not register the member (kind 19, IndexedCardAction 12): the loading dialog closes and the report-a-problem page opens instead. */
class MessengerRegistrationFailureHandler(private val kind: Int) : MNConsumer<IntercomError>, Serializable {
    override fun acceptThrows(error: IntercomError) {
        when (kind) {
            19 -> {
                LoadingDialog.close()
                UrlUtil.handleUrl(AppConfig.getReportProblemLink())
            }
        }
    }
}
