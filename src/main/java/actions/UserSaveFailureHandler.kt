package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A failed save of [user]'s changes (kind 0: the account email): the change is dropped, the error shows and [callback] hears false. */
class UserSaveFailureHandler(val user: User, val callback: MNConsumer<in Boolean>?, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(t: CommandError) {
        user.clearChanges()
        DialogUtil.showError(t)
        callback?.accept(false)
    }
}
