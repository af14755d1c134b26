package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction

object RxUtil {
    /** An action that does nothing. */
    @get:JvmName("emptyAction")
    val emptyAction = MNAction {}

    @JvmStatic
    fun getEmptyAction() = emptyAction
}
