package appupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import kotlinx.coroutines.channels.ProducerScope

/** On each step of the install the update's info is read again and sent on [scope], so its collector sees the new install status. */
class InstallProgressRefresher(private val scope: ProducerScope<AppUpdateInfo?>, private val manager: AppUpdateManager) : (InstallState) -> Unit {
    override fun invoke(state: InstallState) {
        manager.appUpdateInfo.addOnSuccessListener { scope.trySend(it) }
    }
}
