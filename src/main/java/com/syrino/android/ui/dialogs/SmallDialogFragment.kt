package com.syrino.android.ui.dialogs

import com.syrino.android.ui.fragments.MBFragment

/** A screen shown inside a small dialog, its [containerHost]. */
open class SmallDialogFragment : MBFragment() {
    val containerHost get() = requireParentFragment() as MBDialog
}
