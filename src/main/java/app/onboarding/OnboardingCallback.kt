package app.onboarding

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.profile.screens.ProfileActionRunner

import java.io.Serializable

/**
 * Consumer for onboarding events, selected by [callbackTag]:
 * 0 handles an invite request update, 1 a header click, anything else a footer back click.
 */
class OnboardingCallback(
    val fragmentModel: BaseInternalOnboardingFragmentModel,
    val callbackTag: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * A tag value selects one fixed action per instance, so one class can serve several listeners.
     */
    override fun acceptThrows(data: Any?) {
        when (callbackTag) {
            // Throws if data is null or not an InviteRequestUpdateData; the runner is posted to
            // the UI thread.
            0 -> AppUtil.runOnUiThread(ProfileActionRunner(data as InviteRequestUpdateData, fragmentModel, 20))
            1 -> fragmentModel.onHeaderClicked()
            else -> fragmentModel.onFooterBackClicked()
        }
    }
}
