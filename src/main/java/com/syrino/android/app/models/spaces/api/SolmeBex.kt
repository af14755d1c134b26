package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter

/** A space inside a network (a group, course or event space), in one of the network's collections. */
open class SolmeBex : OwnableSpace() {
    var collectionId: Long = 0
    var hasPendingInviteRequest = false
    var hasCourse = false
    /** The space's course (its lessons), when [hasCourse]. */
    var courseFeature = Course<CourseContentTinyData>()
    var memberListFeature: Feature? = null
    /** The member's subscription to the space has expired (the server says so for the member). */
    var isSubscriptionExpired = false

    fun hasPendingInviteRequest(): Boolean = hasPendingInviteRequest

    companion object {
        @JvmField
        val EMPTY = SolmeBex()

        /** The loaded space with this id, if it is one. */
        fun get(id: Long): SolmeBex? = Spaces.get(id) as? SolmeBex

        /** The current network's space collections, for the drawer. */
        suspend fun getSolmeBexCollections(): List<Network.SolmeBexCollection> = Network.current().solmeBexCollections

        /** Loads the space again and keeps it; results arrive on the main thread while [owner] lasts. */
        fun refresh(owner: Any?, id: Long, onSuccess: MNConsumer<in SolmeBex>?, onError: MNConsumer<in CommandError>?) {
            NetworkPresenter.get(owner, "spaces/$id", SolmeBex::class.java, MNConsumer<SolmeBex> { Spaces.cache(it); onSuccess?.accept(it) }, onError)
        }
    }

    /** Joins the space as the current member: [onJoined] runs once in; [onDone] runs after either outcome (a failure shows its error). */
    fun join(owner: Any?, onJoined: MNAction, onDone: () -> Unit) =
        NetworkPresenter.joinSolmeBex(owner, id, MNAction { onJoined.run(); onDone() }, MNConsumer { DialogUtil.showError(it); onDone() })
}

/** A space broadcasting live now. */
class LiveSpace : SolmeBex() {
    /** Tells whoever shows this space that the property [fieldId] changed. */
    @Transient
    val propertyChanges = kotlinx.coroutines.flow.MutableSharedFlow<Int>(extraBufferCapacity = 16)

    fun notifyPropertyChanged(fieldId: Int) {
        propertyChanges.tryEmit(fieldId)
    }
}
