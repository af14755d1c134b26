package com.syrino.android.features.profile.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState

/** A member's profile screen state: how its extra data stands and what the viewer has in common with the member. */
class ProfileFragmentModel(val membersService: MembersServiceImpl) : ViewModel() {
    var supplementalDataState: SupplementalDataState? by mutableStateOf(null)
    var similaritiesState: SimilaritiesState? by mutableStateOf(null)

    class Factory(private val membersService: MembersServiceImpl) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileFragmentModel(membersService) as T
    }
}
