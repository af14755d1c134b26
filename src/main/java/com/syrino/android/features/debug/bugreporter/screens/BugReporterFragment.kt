package com.syrino.android.features.debug.bugreporter.screens

import app.deferred.DeferredInvoker
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment

/** The bug reporter's screen, shown inside its dialog. */
class BugReporterFragment : MBFragment() {
    /** The dialog holding this screen, if it is shown in one. */
    val dialog: MBDialog? get() = DeferredInvoker(this, 24).invoke() as MBDialog?

    /** Closes the reporter: its dialog, or this screen when it stands alone. */
    fun close() = dialog?.dismiss() ?: parentFragmentManager.popBackStack()
}
