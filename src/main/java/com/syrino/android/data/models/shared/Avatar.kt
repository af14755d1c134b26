package com.syrino.android.data.models.shared

import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import java.io.Serializable

/** A person's avatar in an avatar row, and which of their status changes it follows. */
class Avatar(val person: Person = Person(), var showPresence: Boolean = false) : Serializable {
    enum class UpdateTrackingMode { NONE, ALL_STATUS }

    var trackingMode = UpdateTrackingMode.NONE
        private set

    fun setUpdateTrackingMode(mode: UpdateTrackingMode) { trackingMode = mode }

    companion object {
        @JvmStatic
        fun createForPerson(person: Person): Avatar = Avatar(person)

        @JvmStatic
        fun createForPerson(member: MemberData): Avatar = Avatar(Person(member.id, member.firstName, member.lastName, member.avatarUrl))

        @JvmStatic
        fun createForPerson(person: PersonThinData, mode: UpdateTrackingMode, showPresence: Boolean): Avatar =
            Avatar(Person.create(person), showPresence).also { it.setUpdateTrackingMode(mode) }
    }

    /** What the member has in common with the viewer, once fetched (null until then). */
    var similarities: String? = null
        @JvmName("assignSimilarities") set

    fun setSimilarities(text: String) { similarities = text }
}
