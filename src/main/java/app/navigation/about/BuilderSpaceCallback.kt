package app.navigation.about

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/** Failure of a fetch for [builder]'s space; [kind] 1: its course data could not be had, which the member is shown. */
class BuilderSpaceCallback(val builder: SpaceAboutNavigationBuilder, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        ToastUtil.showError(error)
    }
}
