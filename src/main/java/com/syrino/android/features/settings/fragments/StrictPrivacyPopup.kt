package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.ui.dialogs.MBDialog

/** The network's strict privacy terms, which hold the member until accepted. */
class StrictPrivacyPopup : BaseSettingsFragment<StrictPrivacyPopup>() {
    /** Not yet accepted. */
    var isPending = true
    var isSubmitting = false
    var isSaving = false

    /** The dialog this popup shows in. */
    val containerHost get() = parentFragment

    override fun isPopupNavigation() = true

    /** Whether the member may leave the popup (back, or a touch outside). */
    fun setCanNavigate(canNavigate: Boolean) = (containerHost as? MBDialog)?.enableDismiss(canNavigate)

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.strict_privacy_title)
        setCanNavigate(!isPending)
    }
}
