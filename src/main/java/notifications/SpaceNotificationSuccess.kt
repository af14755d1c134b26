/*
 * Applies a saved notification setting: it logs the space id, then sets both the switch and the
 * fragment's current space to the saved value.
 */
package notifications

import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber
import java.io.Serializable

/** A space's notification setting was saved as [enabled]: its switch keeps that state. */
class SpaceNotificationSuccess(val switchModel: SwitchModel, val fragment: SpaceManagementFragment, val enabled: Boolean, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Space [${fragment.spaceViewModel.spaceId}] notifications set to $enabled")
        // SpaceNotificationFailure sets this same switch to the opposite value, while this sets it
        // to the saved one.
        switchModel.setToggled(enabled).markDirty()
        fragment.currentSpace().notificationsEnabled = enabled
    }
}
