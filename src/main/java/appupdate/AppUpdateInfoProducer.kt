package appupdate

import cleanup.IndexedCleanup
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import io.branch.referral.z_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.reflect.jvm.internal.impl.descriptors.impl.n_2
import listeners.IndexedSuccessListener

suspend fun ProducerScope<AppUpdateInfo?>.produceAppUpdateInfo(appUpdateManager: AppUpdateManager) {
    // One listener object goes to both the success listener and the cleanup below.
    val listener = IndexedCallback(
        DebouncedEventClickHandler(this, appUpdateManager),
        n_2(this, 13)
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
            z_2(
                this,
                12
            )
        )
    // Suspends until the channel is closed or the scope is cancelled, then runs the cleanup;
    // without it the producer would finish at once.
    awaitClose(IndexedCleanup(appUpdateManager, listener, 29))
}
