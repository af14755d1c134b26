package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The own-profile tab's state: how its extra data (beyond the member itself) stands. */
class YourProfileFragmentModel : ViewModel() {
    var supplementalDataState: SupplementalDataState? by mutableStateOf(null)

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = YourProfileFragmentModel() as T
    }
}
