/*
 * Handles a value passed in by the caller, read according to mode: mode 0 treats it as a consumer
 * and starts a bundle request for the plan selection fragment, and any other mode treats it as a
 * scroll direction.
 */
package app.onboarding2

import app.callbacks.bridge.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import java.io.Serializable

class PlanSelectionAction(
    @JvmField val fragment: InternalPlanSelectionFragment,
    @JvmField val mode: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Performs this operation on the given argument.
     *
     * @param data the input argument
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(data: Any?) {
        when (mode) {
            0 -> {
                // The same consumer is wrapped twice, under codes 24 and 25, so both callbacks of
                // the request reach it.
                NetworkPresenter.legacyGetBundles(
                    fragment,
                    BundleQueryOptions().withExternalBundles(Network.intermediate(true).id),
                    CallbackDispatcher(24, data as MNConsumer<Any?>),
                    CallbackDispatcher(25, data)
                )
            }
            else -> {
                // Only horizontal scrolls change anything, and the cast fails unless data is a
                // non-null Int.
                if (ScrollDirection.isHorizontal(data as Int)) {
                    fragment.toggleBodyTouchIntercept(false)
                }
            }
        }
    }

}
