/*
 * Routes a value handed to an MNConsumer, by an id fixed at construction, to one reaction on an
 * InternalMembershipStatusFragmentModel: start cancel progress, handle a membership problem, or
 * report a command error.
 */
package app.actions6

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.component.CancelProgressModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class MembershipStatusConsumer(
    private val model: InternalMembershipStatusFragmentModel,
    private val actionId: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        when (actionId) {
            0 -> {
                // The cast only checks that t is a CancelProgressModel, throwing
                // ClassCastException otherwise; the value itself is not passed on.
                t as CancelProgressModel
                model.beginStrategy(InternalOnboardingStrategy.CANCEL_PROGRESS)
            }
            1 -> {
                InternalMembershipStatusFragmentModel.handleMembershipProblem(model, t as InternalMembershipProblem)
            }
            else -> {
                // Any id other than 0 or 1 expects a CommandError; the loading component is hidden
                // first, then the error dialog is shown.
                val error = t as CommandError
                model.loadingComponent.gone()
                DialogUtil.showError(error)
            }
        }
    }

}
