package com.syrino.android.app.managers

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

    @JvmField
    val membershipStatus = MembershipStatus()

    class MembershipStatus {
        /** A member is moving from one plan bundle to another. */
        var switchingBundles = false
    }
}
