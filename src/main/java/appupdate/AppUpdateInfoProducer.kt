/*
 * Turns the update manager's one-shot info request into a producer channel. It builds an
 * install-state listener, requests update info with success and failure listeners bound to this
 * scope, and then holds the channel open.
 */
package appupdate

import cleanup.IndexedCleanup
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import listeners.IndexedSuccessListener

suspend fun ProducerScope<AppUpdateInfo?>.produceAppUpdateInfo(appUpdateManager: AppUpdateManager) {
    val listener = InstallStateListener(
        InstallProgressRefresher(this, appUpdateManager),
        InstallStoppedListener(this, 13)
    )
    appUpdateManager.appUpdateInfo
        .addOnSuccessListener(
            IndexedSuccessListener(
                18,
                this,
                appUpdateManager,
                listener,
                false
            )
        )
        .addOnFailureListener(
            AppUpdateInfoFailureListener(
                this,
                12
            )
        )
    // awaitClose suspends until the channel closes or is cancelled; cleanup then receives the same
    // manager and listener created above.
    awaitClose(IndexedCleanup(appUpdateManager, listener, 29))
}
