package app.bundles

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.ui.utils.AnimationHelper
import java.io.Serializable

/** What follows a bundle card's Buy: 2 the plan switch was called off, 3 the bundle was taken; either way the card rises again. */
class BundleHolderAction(val holder: DiscoveryCardAdapter.BundleViewHolder, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            2, 3 -> AnimationHelper.applySunkEdge(holder.itemView, false)
        }
    }
}
