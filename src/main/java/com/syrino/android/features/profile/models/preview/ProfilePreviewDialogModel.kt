/*
 * Holds the profile preview dialog's state as a ViewModel: the supplemental data state is Compose
 * state, so the dialog redraws when it changes, while person is a plain field; openProfile sends a
 * NavigateToProfile command for the member's id. Factory builds it with the members service it is
 * given.
 */
package com.syrino.android.features.profile.models.preview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.models.Person
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.utils.sendNavigationCommand

/** The profile preview dialog's state: how the member's extra data stands. */
class ProfilePreviewDialogModel(val membersService: MembersServiceImpl) : ViewModel() {
    var supplementalDataState: SupplementalDataState? by mutableStateOf(null)

    /**
     * Needed because the model takes a constructor argument; whatever class is asked for, this
     * model is returned.
     */
    class Factory(private val membersService: MembersServiceImpl) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfilePreviewDialogModel(membersService) as T
    }

    /** The member previewed. */
    var person: Person? = null

    /** Leaves the preview for [person]'s full profile. */
    fun openProfile(person: Person) = NavigateToProfile(person.id, false).sendNavigationCommand()
}
