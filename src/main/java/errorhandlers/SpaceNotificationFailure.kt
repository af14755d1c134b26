package errorhandlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Saving a space's notification setting as [enabled] failed: the switch goes back and the error shows. */
class SpaceNotificationFailure(val switchModel: SwitchModel, val enabled: Boolean, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        switchModel.setToggled(!enabled).markDirty()
        DialogUtil.showError(error)
    }
}
