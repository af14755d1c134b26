package com.syrino.android.ui.dialogs.compose

import com.syrino.android.ui.dialogs.MBDialog

/** The scope a small dialog's body is drawn in: [dialog] is the dialog showing it. */
class SmallDialogScopeImpl(override val dialog: MBDialog) : SmallDialogScope
