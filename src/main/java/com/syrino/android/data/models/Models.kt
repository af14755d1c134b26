package com.syrino.android.data.models

import android.content.Intent
import android.provider.CalendarContract
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.media.attachments.video.VideoAttachment
import java.io.Serializable
import java.time.OffsetDateTime

/** A titled menu or dialog action; a null action only closes what shows it. */
class ActionWithTitle @JvmOverloads constructor(val title: MNString, val action: MNAction? = null) : Serializable {
    @JvmOverloads constructor(titleRes: Int, action: MNAction? = null) : this(MNString.fromStringRes(titleRes), action)
}

/** An event: its times, creator and the instance (of a recurring event) shown. */
class Event(
    var id: Long = 0,
    var title: String = "",
    var description: String? = null,
    var location: String? = null,
    var creator: Person = Person(),
    var currentInstance: EventInstanceData = EventInstanceData(),
    var isRecurring: Boolean = false,
    var creatorOnlyRsvp: Boolean = false,
    var isZoomType: Boolean = false,
) : Serializable {
    /** The index of the instance this event stands for. */
    val instanceIndex: String get() = currentInstance.index

    var spaceId: Long = 0
    /** How many guests gave each RSVP response. */
    var rsvpCounts: Map<RsvpResponse, Int> = emptyMap()

    /** The space the event belongs to: the loaded one, else a bare space with its id. */
    val spaceTag: OwnableSpace get() = OwnableSpace.get(spaceId) ?: OwnableSpace().apply { setId(spaceId) }
    val totalRsvpCount: Int get() = rsvpCounts.values.sum()

    fun rsvpCountForResponse(response: RsvpResponse): Int = rsvpCounts[response] ?: 0

    /** Opens the device calendar's "new event" screen filled with this event's instance. */
    fun addToCalendar(handler: Any?) {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        currentInstance.startTime?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, OffsetDateTime.parse(it).toInstant().toEpochMilli()) }
        currentInstance.endTime?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, OffsetDateTime.parse(it).toInstant().toEpochMilli()) }
        MBApplication.getMainActivity()?.startActivity(intent)
    }

    /** Whether the event has an instance before / after the one this stands for. */
    var hasPreviousInstance = false
    var hasNextInstance = false
    /** The current user's answer to the event's invitation (NONE: none yet). */
    var rsvpResponse = RsvpResponse.NONE

    /** The event as it stands at its instance before this one; [onSuccess] gets it. */
    fun fetchPreviousInstance(owner: Any?, onSuccess: MNConsumer<in Event>?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.getEventInstance(owner, id, instanceIndex, PaginationDirection.PREVIOUS, onSuccess, onError)

    /** The event as it stands at its instance after this one; [onSuccess] gets it. */
    fun fetchNextInstance(owner: Any?, onSuccess: MNConsumer<in Event>?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.getEventInstance(owner, id, instanceIndex, PaginationDirection.NEXT, onSuccess, onError)

    /** The member's pass to the event (with its external link); [onSuccess] gets it. */
    fun fetchEventPass(owner: Any?, onSuccess: MNConsumer<in EventPassData>?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.get(owner, "events/$id/pass", EventPassData::class.java, onSuccess, onError)
}

/** A line of the app's own log, for problem reports. */
class LogcatEntry(val time: String, val tag: String, val message: String) : Serializable

/** A member someone mentions in a post or message. */
class MemberMention(val user: PersonThinData) : Serializable

/** A person (member) as shown on cards and profiles. */
class Person(
    var id: Long = 0,
    var firstName: String = "",
    var lastName: String = "",
    var avatarUrl: String? = null,
) : Serializable {
    val isCurrentUser: Boolean get() = id == User.current().id

    companion object {
        @JvmStatic
        fun create(data: PersonThinData): Person = Person(data.id, data.firstName, data.lastName, data.avatarUrl)
    }

    /** The links the member shows on their profile. */
    var personalLinks: List<String> = ArrayList()
}

/** A category the member may pick (e.g. a creator category in onboarding). */
class SelectableCategory(val category: String, var isSelected: Boolean = false) : Serializable

/** A tag on a post: a space, page or content type it belongs to. */
class Tag(
    var id: Long = 0,
    var name: String = "",
    var type: String = "",
    var isVisible: Boolean = true,
    var isClientSideOnly: Boolean = false,
) : Serializable {
    var isSpacePlaceholder: Boolean = false
    var isReadOnly: Boolean = false

    val isOwnableSpaceType: Boolean get() = type in OWNABLE_SPACE_TYPES

    fun isType(type: String): Boolean = this.type == type

    /** Whether the current member belongs to the space the tag names. */
    @get:JvmName("getIsMember")
    var isMember = false

    fun isMember(): Boolean = isMember

    fun markAsSpacePlaceholder(placeholder: Boolean) { isSpacePlaceholder = placeholder }

    fun markAsReadOnly() { isReadOnly = true }

    /** The space type the server names for this tag ("solmebex" ...). */
    fun toSpaceType(): String = type.lowercase()

    companion object {
        const val PAGE = "Page"
        private val OWNABLE_SPACE_TYPES = setOf("Network", "SolmeBex", "Space")
    }
}

/** A video to play: where it streams from and its poster. */
class VideoSource(val type: String, val url: String, val thumbnailUrl: String? = null) : Serializable {
    companion object {
        /** An uploaded attachment's video, streamed from the server. */
        @JvmStatic
        fun createFromVideoAttachment(attachment: VideoAttachment) = VideoSource("hls", attachment.url, attachment.thumbnailUrl)
    }
}

/** The state of a video played or uploaded, handed back by the video screen as "result_status". */
class VideoStatus(var isComplete: Boolean = false) : Serializable {
    fun markComplete() { isComplete = true }
}
