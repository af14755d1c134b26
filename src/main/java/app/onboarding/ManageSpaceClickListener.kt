package app.onboarding

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import java.io.Serializable

/**
 * Takes the membership status the server created ([kind] 1): its bundle's questions are asked, [status]
 * holds it, then [onReady] runs.
 */
class ManageSpaceClickListener(val status: InternalMembershipStatus, val onReady: MNAction, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(data: Any?) {
        data as InternalMembershipStatusData
        InternalOnboarding.requestAccess.setQuestions(data.bundle.profileQuestions)
        status.data = data
        onReady.run()
    }
}
