package app.dispatch

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/** A step of a space screen; kind 25: the member joined [target]'s space, which shows again as it now is, and the Join button [argument] goes. */
class SwitchAction(val target: Any?, val argument: Any?, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            25 -> {
                ToastUtil.showDefault(R.string.flex_space_join_success)
                (target as SolmeBexFragment).refreshSpace(target.spaceData)
                (argument as ButtonModel).markIdle().gone()
            }
        }
    }
}
