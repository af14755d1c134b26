package com.syrino.android.ui.dialogs.compose

import com.syrino.android.ui.dialogs.MBDialog

/** What a small dialog's body is drawn in: the dialog showing it. */
interface SmallDialogScope {
    val dialog: MBDialog
}
