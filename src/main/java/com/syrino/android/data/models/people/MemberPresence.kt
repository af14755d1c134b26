package com.syrino.android.data.models.people

import app.callbacks.AboutClickListener
import app.callbacks.DeferredCallback
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.data.models.shared.Avatar
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred

/**
 * The avatars an avatar row shows, in order, and which of their members are online now
 * (kept current by "online"/"offline" presence events).
 */
abstract class AvatarPresence(protected val avatars: ArrayList<Avatar> = ArrayList()) : Serializable {
    private val onlineIds = HashSet<Long>()

    val count: Int get() = avatars.size

    fun getItem(position: Int): Avatar = avatars[position]

    fun isEmpty(): Boolean = avatars.isEmpty()

    fun isOnline(memberId: Long): Boolean = memberId in onlineIds

    protected fun onPresence(data: PresenceData) {
        when (data.type) {
            "online" -> onlineIds.add(data.userId)
            "offline" -> onlineIds.remove(data.userId)
        }
    }
}

/** The members of space [spaceId] that [options] selects, paged in from the server, with their presence. */
class MemberPresence(val spaceId: Long, val options: MemberQueryOptions) : AvatarPresence() {
    private var page = 1
    private var hasMore = true
    /** The page on its way: a fetch asked meanwhile (a list's view made again) waits for it rather than ask that page again. */
    @Transient private var asked: CompletableDeferred<PageLoadResult>? = null

    suspend fun fetchMore(): PageLoadResult {
        asked?.takeIf { it.isActive }?.let { return it.await() }
        if (!hasMore) return PageLoadResult.NoOp
        val deferred = CompletableDeferred<PageLoadResult>().also { asked = it }
        NetworkPresenter.getSpaceAllMembers(null, spaceId, page, PER_PAGE, options, null, null,
            AboutClickListener(this, deferred, 1), DeferredCallback(deferred, 1))
        return deferred.await()
    }

    companion object {
        const val PER_PAGE = 20

        fun onMembersLoaded(presence: MemberPresence, deferred: CompletableDeferred<PageLoadResult>, data: ListData<MemberData>) {
            presence.page++
            presence.hasMore = data.hasMoreItems()
            data.items.forEach { presence.avatars.add(Avatar.createForPerson(it).apply { showPresence = true }) }
            deferred.complete(PageLoadResult.Success(data.size(), presence.hasMore))
        }

        fun applyPresence(presence: MemberPresence, data: PresenceData) = presence.onPresence(data)
    }
}

/** The members taking part in the live broadcast of space [spaceId]; one fetch loads them all. */
class LiveSpacePresence(val spaceId: Long) : AvatarPresence() {
    suspend fun fetchMore(): PageLoadResult {
        val deferred = CompletableDeferred<PageLoadResult>()
        NetworkPresenter.getLiveSpaceParticipants(null, spaceId,
            AboutClickListener(this, deferred, 0), DeferredCallback(deferred, 0))
        return deferred.await()
    }

    companion object {
        fun onMembersLoaded(presence: LiveSpacePresence, deferred: CompletableDeferred<PageLoadResult>, members: List<MemberData>) {
            presence.avatars.clear()
            members.forEach { presence.avatars.add(Avatar.createForPerson(it).apply { showPresence = true }) }
            deferred.complete(PageLoadResult.Success(members.size, false))
        }
    }
}

/** Members picked by the user, shown as avatars in the order picked. */
open class SelectedMemberPresence(avatars: ArrayList<Avatar>) : AvatarPresence(avatars) {
    fun add(avatar: Avatar) {
        if (avatars.none { it.person.id == avatar.person.id }) avatars.add(avatar)
    }

    fun remove(memberId: Long) {
        avatars.removeAll { it.person.id == memberId }
    }

    companion object {
        @JvmStatic
        fun applyPresence(presence: SelectedMemberPresence, data: PresenceData) = presence.onPresence(data)
    }
}

/** The members picked for a new conversation; a conversation takes at most [MAX_MEMBERS] of them. */
class ChatSelectedMemberPresence(avatars: ArrayList<Avatar>) : SelectedMemberPresence(avatars) {
    fun isFull(): Boolean = count >= MAX_MEMBERS

    companion object {
        const val MAX_MEMBERS = 20
    }
}
