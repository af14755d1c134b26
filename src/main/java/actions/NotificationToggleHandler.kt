/*
 * Handles the notification settings callbacks of one notifications fragment, where `caseId`
 * chooses the setting. Case 0 switches email delivery, case 1 takes the email frequency choice,
 * and any other value switches push delivery. Each case writes a delivery setting on the current
 * `User`. The two switch cases then refresh the fragment and call `setBusy(true)`, while the
 * frequency case calls `setBusy(false)`.
 */
package actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class NotificationToggleHandler(val fragment:SettingsNotificationsFragment,val caseId:Int): MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(o:Any?, o1:Any?) {
        when (caseId) {
            0 -> {
                Timber.d("Toggling Email Updates: $o1")
                (fragment.emailUpdatesComponent?.model as ContainerModel?)?.toggleGone(!(o1 as Boolean))
                User.current().setNotificationDeliverySetting("email", o1 as Boolean)
                fragment.refreshSettings()
                fragment.setBusy(true)
            }
            1 -> {
                // `o1` is an option key here. Any other string, or null, changes no setting, but
                // the busy flag is still cleared below.
                when (o1 as String?) {
                    "email_freq:digest" -> {
                        Timber.d("Email Frequency: Daily Digest Selected")
                        User.current().setNotificationDeliverySetting("email_digest", true)
                    }
                    "email_freq:activity" -> {
                        Timber.d("Email Frequency: As Activity Happens Selected")
                        User.current().setNotificationDeliverySetting("email_digest", false)
                    }
                }
                fragment.setBusy(false)
            }
            else -> {
                // Turning push on while the system reports notifications disabled sets the switch
                // model `o` back to off and marks it dirty. It then shows a dialog and writes no
                // setting.
                if (o1 as Boolean && !AppUtil.areNotificationsEnabled()) {
                    (o as SettingsSwitchCardModel).setToggled(false).markDirty()
                    DialogUtil.showPushNotificationsDisabledDialog()
                }
                else {
                    Timber.d("Toggling Mobile Push Updates: $o1")
                    User.current().setNotificationDeliverySetting("push", o1 as Boolean)
                    // The registration service starts only when push is turned on. Turning it off
                    // only saves the setting.
                    if (o1 as Boolean) {
                        val context = fragment.requireContext()
                        context.startService(Intent(context, RegistrationIntentService::class.java))
                    }
                    fragment.refreshSettings()
                    fragment.setBusy(true)
                }
            }
        }
    }

}
