/*
 * Holds one CustomField for a drill-down screen; its Factory ignores modelClass and builds this
 * model with the given field for any class asked for.
 */
package com.syrino.android.features.customfields.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.customfields.models.CustomField

/** The custom field a drill-down screen shows. */
class CustomFieldsDrilldownFragmentModel(val field: CustomField) : ViewModel() {
    class Factory(private val field: CustomField) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CustomFieldsDrilldownFragmentModel(field) as T
    }
}
