package joinprompts

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/** Runs once a join prompt's space is joined; kind 24 (a post's reply prompt) tells the member so. */
class JoinPromptCallback(val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            24 -> ToastUtil.showSuccess(R.string.space_joined)
        }
    }
}
