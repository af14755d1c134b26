package appupdate

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import kotlinx.coroutines.channels.ProducerScope

/** The update's info could not be read, so its channel closes with the failure. [kind]: the caller's case. */
class AppUpdateInfoFailureListener(private val scope: ProducerScope<AppUpdateInfo?>, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        scope.close(e)
    }
}
