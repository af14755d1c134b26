package app.actions

import app.bundles.BundleHolderAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.BundleViewHolder
import java.io.Serializable

/**
 * A purchase step to run later; [kind] says which. Kinds 26 and 27 end a wallet purchase (the legacy and the current
 * confirmation [screen]): [target] is the completion that returns the confirm [model] to idle (26 also ends a poll vote). Kind 16 goes on with
 * buying a bundle card's ([target]) bundle [model] on plan [screen] after the switch of plans was confirmed.
 */
class ActionRunnable(val target: Any?, val model: Any?, val kind: Int, val screen: Any?) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            16 -> (target as BundleViewHolder).buyBundle(model as BundleData, screen as PlanData, BundleHolderAction(target, 3))
            26, 27 -> (target as MNAction).run()
        }
    }
}
