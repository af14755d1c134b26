package actioncallbacks

import com.syrino.android.app.callbacks.MNAction

/** Runs [action]: kind 5 once a space's course data has loaded (BranchConsumer 7), kind 6 from a dialog's confirm button. */
class MNActionCallback(
    @JvmField val kind: Int,
    @JvmField val action: MNAction
) : MNAction {
    override fun runThrows() {
        when (kind) {
            5, 6 -> action.run()
        }
    }
}
