package com.syrino.android.features.customfields.models

/** How far the profile editor has got in scrolling to a custom field: its page still loading, or the field highlighted. */
sealed class CustomFieldScrollTargetState {
    /** The field's page is still loading; [onLoaded] scrolls to the field once that page is in. */
    class LOADING(val onLoaded: () -> Unit) : CustomFieldScrollTargetState()

    object HIGHLIGHTED : CustomFieldScrollTargetState()
}
