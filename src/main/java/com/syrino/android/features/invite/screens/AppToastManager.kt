package com.syrino.android.features.invite.screens

import com.syrino.android.models.utils.ToastUtil

/** The invite screens' short confirmations. */
object AppToastManager {
    @JvmStatic
    fun showWithMessage(res: Int) = ToastUtil.showDefault(res)
}
