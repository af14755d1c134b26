package com.syrino.android.features.invite.screens

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.models.utils.ToastUtil

/** Asks once, at a happy moment, for a rating on the store page (a tap on the notice opens it). */
object Ratings {
    private const val ASKED = "rating_asked"

    @JvmStatic
    fun onAmbassadorModalDismiss() {
        val prefs = MBApplication.context.getSharedPreferences("ratings", Context.MODE_PRIVATE)
        if (prefs.getBoolean(ASKED, false)) return
        prefs.edit().putBoolean(ASKED, true).apply()
        ToastUtil.showStyle(MBApplication.context.getString(R.string.rate_app_prompt), "neutral") {
            AppUtil.launchPlayStorePage(MBApplication.context.packageName)
        }
    }
}
