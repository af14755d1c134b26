package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.data.models.User

/** A pick from a profile editor dialog for [user] ([kind] 1: the cover photo, by its raw resource id); [state] then reads true. */
class UserStateCallback(val user: User, val state: MutableState<Boolean>, val kind: Int) : (Int) -> Unit {
    override fun invoke(picked: Int) {
        user.updateCoverPhoto(picked)
        state.value = true
    }
}
