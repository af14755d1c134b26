package com.syrino.android.ui.dialogs

import androidx.fragment.app.DialogFragment

/** Base of the app's dialogs. */
open class MBDialog : DialogFragment() {

    /** Whether back and outside touches may close the dialog. */
    fun enableDismiss(enabled: Boolean) {
        isCancelable = enabled
    }

    /** Pops this dialog's screens back to the one shown under [tag]. */
    fun popToFragment(tag: String) {
        childFragmentManager.popBackStack(tag, 0)
    }

    /** The context the dialog's views live in. */
    val viewContext: android.content.Context get() = requireContext()

    /** Closes this dialog and the screens it hosts. */
    fun dismissHost() = dismiss()
    /** The argument under [key], or [default] when it is missing or of another type. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> getArgumentSafe(key: String, default: T): T = (arguments?.get(key) as? T) ?: default
}
