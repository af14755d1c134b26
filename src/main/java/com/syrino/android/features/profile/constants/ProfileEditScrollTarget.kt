package com.syrino.android.features.profile.constants

import java.io.Serializable

/** Where the profile edit screen scrolls to when it opens. */
sealed class ProfileEditScrollTarget : Serializable {
    /** The custom field [id]; [answerId] narrows it to one of its answers. */
    data class CustomField(val id: Long, val answerId: Long? = null) : ProfileEditScrollTarget()

    object LocationPicker : ProfileEditScrollTarget()

    object None : ProfileEditScrollTarget()
}
