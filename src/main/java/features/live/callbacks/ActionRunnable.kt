package features.live.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/**
 * Kind 5: the joining messages have all been shown, so the broadcast's title is set up. Any other
 * kind (17: the leave dialog's confirm) closes the broadcast screen.
 */
class ActionRunnable(
    private val fragment: LiveBroadcastFragment,
    private val kind: Int,
) : MNAction {
    override fun runThrows() {
        when (kind) {
            5 -> fragment.onSetupTitle()
            else -> fragment.exitAction.run()
        }
    }
}
