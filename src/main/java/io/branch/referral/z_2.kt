package io.branch.referral

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import kotlinx.coroutines.channels.ProducerScope

/** A project class filed under a library package (its caller imports it from here): the update's info could not be read, so its channel closes with the failure. [kind]: the caller's case. */
class z_2(private val scope: ProducerScope<AppUpdateInfo?>, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        scope.close(e)
    }
}
