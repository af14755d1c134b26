package com.syrino.android.app.managers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User

/** The signed-in member's session. */
object AppSession {

    @JvmStatic
    val user: User get() = User.current()

    @JvmStatic
    fun isLoggedIn(): Boolean = user.id != 0L

    /** The session's member [userId] changed on the server: the session reloads them. */
    @JvmStatic
    fun handleUserSessionChanges(userId: Long) {
        if (userId == user.id) user.refresh(forceRefresh = true)
    }

    /** Reloads the member from the server; [onDone] gets null, or the error. */
    @JvmStatic
    fun synchronize(owner: Any?, onDone: MNConsumer<in CommandError?>) =
        user.refresh(true, MNConsumer { onDone.accept(null) }, onDone)

    /** The network being joined (onboarding); [Network] keeps it. */
    var intermediateNetwork: Network?
        get() = Network.intermediate(false)
        set(value) = Network.setIntermediate(value)

    /** The network shown before the last switch ([App.switchToNetwork]). */
    var previousNetwork: Network? = null

    @JvmField
    val membershipStatus = MembershipStatus()

    class MembershipStatus {
        /** A member is moving from one plan bundle to another. */
        var switchingBundles = false
    }

    @JvmStatic
    fun getCurrentUser(): User = user
}
