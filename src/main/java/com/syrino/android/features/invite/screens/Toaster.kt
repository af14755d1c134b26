package com.syrino.android.features.invite.screens

import com.syrino.android.models.utils.ToastUtil

/** Short notices on the invite screens. */
object Toaster {
    @JvmStatic
    fun showMinor(message: String) = ToastUtil.showNeutral(message)
}
