package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/** What the profile screen shows: the loaded person, or the failure with a way to try again. */
sealed class PersonState {
    /** [onEditClick] opens the profile editor at the given place. */
    class Success(val person: Person, val onEditClick: (ProfileEditScrollTarget) -> Unit) : PersonState()

    class Error(val onRetry: suspend () -> Unit) : PersonState()
}

/** The About-Me generator entry on the profile editor; [Default.onClick] starts it. */
sealed class GeneratedAboutMeState {
    class Default(val onClick: suspend () -> Unit) : GeneratedAboutMeState()
}
