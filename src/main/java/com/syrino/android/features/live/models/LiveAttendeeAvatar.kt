package com.syrino.android.features.live.models

import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import java.io.Serializable

/** An attendee of a live broadcast, as the speaker picker lists and picks them. */
class LiveAttendeeAvatar(val person: Person) : Serializable {
    val id get() = person.id

    companion object {
        @JvmStatic
        fun create(member: MemberData) = LiveAttendeeAvatar(Person(member.id, member.firstName, member.lastName, member.avatarUrl))
    }
}
