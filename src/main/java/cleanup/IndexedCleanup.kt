package cleanup

import appupdate.InstallStateListener
import com.google.android.play.core.appupdate.AppUpdateManager

/** Once the update's info is no longer collected, [listener] stops hearing the install. [kind]: the caller's case. */
class IndexedCleanup(private val manager: AppUpdateManager, private val listener: InstallStateListener, private val kind: Int) : () -> Unit {
    override fun invoke() = manager.unregisterListener(listener)
}
