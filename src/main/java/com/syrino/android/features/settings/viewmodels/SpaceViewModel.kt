package com.syrino.android.features.settings.viewmodels

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User

/** The space a management screen is about, by id. */
class SpaceViewModel(val spaceId: Long) {
    /** Ends the member's membership of the space; the member is loaded again (their first space may be another now) before [onSuccess]. */
    fun leave(owner: Any?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.send(owner, "DELETE", "spaces/$spaceId/membership", null, MNAction { User.current().refresh(false, MNConsumer { onSuccess?.run() }, MNConsumer { onSuccess?.run() }) }, onError)
}
