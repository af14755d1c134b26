package conversation

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/** Kind 19: reloading the network after a purchase met a gone plan (410) failed: the purchase's own [error] is handled as any failed purchase. */
class ConversationDetailCallback(
    private val kind: Int,
    private val model: Any?,
    private val error: Any?,
    private val fragment: Any?,
    private val action: Any?,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            19 -> (model as InternalNonpaidPlanBuyFragmentModel).handleBuyError(error as CommandError, fragment as MBFragment, action as MNAction)
        }
    }
}
