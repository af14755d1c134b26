package com.syrino.android.features.network.presenters.network.pusher.events

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

/** Hears the realtime events of the current network; [refresh] runs in [scope] and loads the network again. */
class NetworkPusherEventListener(val scope: CoroutineScope) {
    /** Returns once the current network is loaded again, the drawer with it (or the load failed, which is logged). */
    suspend fun refresh() = suspendCancellableCoroutine { cont ->
        NetworkPresenter.getNetwork(null, Network.current().id, false, MNConsumer { MBApplication.mainActivity?.showDrawer(); cont.resume(Unit) },
            MNConsumer { Timber.e("Could not refresh the network: ${it.message}"); cont.resume(Unit) })
    }
}
