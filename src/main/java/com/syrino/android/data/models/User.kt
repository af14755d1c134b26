package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.invite.data.AmbassadorLevel
import java.io.Serializable

/**
 * The signed-in member, as the server has them. Settings changed here are kept as pending changes (by field name)
 * until [commitChanges] saves them, or [clearChanges] drops them.
 */
class User : Serializable {
    var id: Long = 0
    var firstName: String = ""
    var lastName: String = ""
    var miniBio: String = ""
    var introductionText: String = ""
    var email: String? = null
        set(value) { field = value; change("email", value) }
    var avatarUrl: String? = null
    var greyscaleAvatarUrl: String? = null
    var greetingPopupUrl: String? = null
    var location: String? = null
    var personalLinks: List<String> = ArrayList()
    /** "host", "member" or "limited" (a member of some spaces only, not of the network). */
    var role: String = "member"
    var canInvite: Boolean = false
    var isPastDueSubscriptionApple: Boolean = false
    var isSubscriptionExpiringSoon: Boolean = false
    var needsPaymentAuthorization: Boolean = false
    var purchaseCount: Int = 0
    var pendingBundleCount: Int = 0
    var firstJoinedSolmeBexId: Long? = null
    var savedPosts: List<Long> = ArrayList()
    var answeredPollIds: List<Long> = ArrayList()
    var hostSolmeBexIds: MutableSet<Long> = HashSet()
    var moderatorSolmeBexIds: MutableSet<Long> = HashSet()
    var memberSolmeBexIds: MutableSet<Long> = HashSet()
    var notificationSettings: MutableMap<String, Boolean> = HashMap()
    var unreadNotificationCount: Int = 0
    var privateChatEnabled: Boolean = true
    var gifAutoplay: Boolean = true
    var showMutedConversations: Boolean = false
    var showSpaceConversations: Boolean = true
    var greetingOpened: Boolean = false
    var ambassadorNewLevelReached: Boolean = false
    var shouldShowWelcomeChecklistDetail: Boolean = false
        set(value) { field = value; change("shouldShowWelcomeChecklistDetail", value) }
    var usedIntercom: Boolean = false
    var mfaEnabled: Boolean = false

    @Transient
    private var changes: MutableMap<String, Any?>? = null

    val isHost: Boolean get() = role == "host"
    val isDefaultAvatar: Boolean get() = avatarUrl.isNullOrEmpty()

    fun isLimitedMember(): Boolean = role == "limited"

    fun needsPaymentAuthorization(): Boolean = needsPaymentAuthorization

    fun canNetworkInvite(): Boolean = canInvite || isHost

    fun hasPurchasesOrSubscriptions(): Boolean = purchaseCount > 0

    fun hasPendingBundles(): Boolean = pendingBundleCount > 0

    fun hasAnsweredPoll(postId: Long): Boolean = postId in answeredPollIds

    fun isSelf(person: Person?): Boolean = person?.id == id

    /** Private chat works when both this member and [member] allow it. */
    fun isPrivateChatEnabled(member: MemberData): Boolean = privateChatEnabled && member.enabledFeatures.privateChat

    private fun change(field: String, value: Any?, track: Boolean = true) {
        if (track) pending()[field] = value
    }

    private fun pending(): MutableMap<String, Any?> = changes ?: HashMap<String, Any?>().also { changes = it }

    fun setNotificationDeliverySetting(key: String, enabled: Boolean) {
        notificationSettings[key] = enabled
        change("notificationSettings", notificationSettings)
    }

    fun toggleSolmeBexHost(id: Long, on: Boolean) { if (on) hostSolmeBexIds.add(id) else hostSolmeBexIds.remove(id) }

    fun toggleSolmeBexModerator(id: Long, on: Boolean) { if (on) moderatorSolmeBexIds.add(id) else moderatorSolmeBexIds.remove(id) }

    fun toggleSolmeBexMember(id: Long, on: Boolean) { if (on) memberSolmeBexIds.add(id) else memberSolmeBexIds.remove(id) }

    fun toggleGifAutoplay(on: Boolean, track: Boolean) { gifAutoplay = on; change("gifAutoplay", on, track) }

    fun toggleShowMutedConversations(on: Boolean, track: Boolean) { showMutedConversations = on; change("showMutedConversations", on, track) }

    fun toggleShowSpaceConversations(on: Boolean, track: Boolean) { showSpaceConversations = on; change("showSpaceConversations", on, track) }

    fun setLocationData(data: LocationData) { location = data.location; change("location", data.location) }

    fun clearLocationData() { location = null; change("location", null) }

    fun clearPersonalLinks() { personalLinks = ArrayList(); change("personalLinks", personalLinks) }

    fun clearAvatar() { avatarUrl = null; greyscaleAvatarUrl = null; change("avatarUrl", null) }

    fun markGreetingOpened() { greetingOpened = true; change("greetingOpened", true) }

    fun clearAmbassadorNewLevelReached() { ambassadorNewLevelReached = false; change("ambassadorNewLevelReached", false) }

    fun trackUsedIntercom() { usedIntercom = true; change("usedIntercom", true) }

    /** Drops the pending changes of [fields], or all of them when none is named. */
    fun clearChanges(vararg fields: String) { if (fields.isEmpty()) pending().clear() else fields.forEach { pending().remove(it) } }

    /** Saves the pending changes; the server's copy of the member then becomes the current user. */
    fun commitChanges(owner: Any?, onSuccess: MNAction?, onFailure: MNConsumer<in CommandError>?) {
        val sent = HashMap(pending())
        NetworkPresenter.send(owner, "PATCH", "users/me", sent, User::class.java, MNConsumer<User> { user ->
            // Changes made since it was sent carry over to the saved member, as on a reload (made on the member as now
            // loaded, when another save's answer or a load replaced it meanwhile).
            val latest = if (current.id == id) current else this
            sent.forEach { (field, value) -> latest.pending().remove(field, value) }
            latest.carryPendingTo(user)
            // A save begun before a Log out doesn't bring the signed-out member back.
            if (current.id == id) current = user
            onSuccess?.run()
        }, onFailure)
    }

    /** Copies the pending changes (each named by its field), with their values, onto [user]. */
    private fun carryPendingTo(user: User) = pending().forEach { (field, value) ->
        user.pending()[field] = value
        User::class.java.getDeclaredField(field).apply { isAccessible = true }.set(user, value)
    }

    /** Loads the member again from the server; pending changes (each named by its field) carry over, with their values, unless [forceRefresh]. */
    fun refresh(forceRefresh: Boolean = false, onSuccess: MNConsumer<in User>? = null, onError: MNConsumer<in CommandError>? = null) {
        NetworkPresenter.get(null, "users/me", User::class.java, MNConsumer<User> { user ->
            if (!forceRefresh) carryPendingTo(user)
            // A load begun before another load or a save replaced the member doesn't take their place, nor one begun before a Log out the signed-out session's.
            if (forceRefresh && current.id == id || current === this) current = user
            onSuccess?.accept(user)
        }, onError)
    }

    companion object {
        private var current = User()

        /** The signed-in member (an empty user, id 0, before sign-in). */
        @JvmStatic
        fun current(): User = current

        /** Forgets the signed-in member: [current] is an empty user again. */
        @JvmStatic
        fun signOut() { current = User() }

        /** [user], answered for a sign-in, is the signed-in member. */
        @JvmStatic
        fun signIn(user: User) { current = user }
    }

    /** Keeps [text] as the member's answer to [field], pending like the other changes until they are committed. */
    fun updateTextCustomField(field: CustomField, text: String) {
        field.textAnswer = text
        customFieldAnswers[field.id] = text
        change("customFieldAnswers", customFieldAnswers)
    }

    private var customFieldAnswers: MutableMap<Long, String> = HashMap()

    /** Keeps the edited names and texts, pending until the changes are committed. */
    fun updateProfileTexts(firstName: String, lastName: String, miniBio: String, introductionText: String) {
        this.firstName = firstName; change("firstName", firstName)
        this.lastName = lastName; change("lastName", lastName)
        this.miniBio = miniBio; change("miniBio", miniBio)
        this.introductionText = introductionText; change("introductionText", introductionText)
    }

    /** The levels of the ambassador paths the member is on (each names its space), as the server sends them. */
    var ambassadorLevels: List<AmbassadorLevel> = ArrayList()

    /** The first level of the current network's path the member has not reached yet; an empty level at the top. */
    fun getNextAmbassadorLevel(): AmbassadorLevel =
        ambassadorLevels.firstOrNull { it.spaceId == Network.current().id && !it.isAchieved }
            ?: AmbassadorLevel()

    val nextAmbassadorLevel: AmbassadorLevel
        @JvmName("nextAmbassadorLevelValue") get() = getNextAmbassadorLevel()

    /** Members this one blocked: no chat with them until unblocked. */
    var blockedMemberIds: MutableSet<Long> = HashSet()

    fun hasBlacklistedMember(memberId: Long): Boolean = memberId in blockedMemberIds

    /** The cover photo the member picked (a raw resource id), pending until the changes are committed. */
    var coverPhotoId: Int? = null

    fun updateCoverPhoto(id: Int) { coverPhotoId = id; change("coverPhotoId", id) }
}
