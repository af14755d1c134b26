package com.syrino.android.features.automations.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData

/** The automation dialog the server asked for, as its dialog shows it. */
class AutomationOnScreenViewModel(val data: AutomationDialogTriggeredData) : ViewModel() {
    class Factory(private val data: AutomationDialogTriggeredData) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AutomationOnScreenViewModel(data) as T
    }
}
