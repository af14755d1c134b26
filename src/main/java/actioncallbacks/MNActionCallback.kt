package actioncallbacks

import com.syrino.android.app.callbacks.MNAction

/** Kind 6: a dialog's confirm button runs [action]. */
class MNActionCallback(
    @JvmField val kind: Int,
    @JvmField val action: MNAction
) : MNAction {
    override fun runThrows() {
        when (kind) {
            6 -> action.run()
        }
    }
}
