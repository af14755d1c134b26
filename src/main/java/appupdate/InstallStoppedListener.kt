package appupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState
import kotlinx.coroutines.channels.ProducerScope

/** The install failed or was cancelled, so the update's channel closes. [kind]: the caller's case. */
class InstallStoppedListener(private val scope: ProducerScope<AppUpdateInfo?>, private val kind: Int) {
    fun invoke(state: InstallState) {
        scope.close(null)
    }
}
