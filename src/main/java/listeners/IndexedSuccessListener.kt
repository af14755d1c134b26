package listeners

import appupdate.InstallStateListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.channels.ProducerScope

/** The update's info goes on [scope]; then, unless [isRegistered], [listener] is registered to hear the install. [kind]: the caller's case. */
class IndexedSuccessListener(
    private val kind: Int,
    private val scope: ProducerScope<AppUpdateInfo?>,
    private val manager: AppUpdateManager,
    private val listener: InstallStateListener,
    private val isRegistered: Boolean,
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        scope.trySend(info)
        if (!isRegistered) manager.registerListener(listener)
    }
}
