package app.drafts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.data.BaseDraft

/** Runs once a draft's pending asset is uploaded: whatever shows the draft is told its asset changed. [kind]: the caller's case. */
class PendingAssetRunner(private val draft: BaseDraft, private val kind: Int) : MNAction {
    override fun runThrows() {
        draft.notifyAssetChange()
    }
}
