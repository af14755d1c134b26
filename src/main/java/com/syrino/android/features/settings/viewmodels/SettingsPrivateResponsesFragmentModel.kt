package com.syrino.android.features.settings.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The private responses screen's state: busy while the member's answers are being saved. */
class SettingsPrivateResponsesFragmentModel : ViewModel() {
    val busyState = MutableLiveData(false)

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingsPrivateResponsesFragmentModel() as T
    }
}
