package com.syrino.android.app.managers

import android.content.Context
import android.content.pm.ApplicationInfo
import com.syrino.android.contexts.MBApplication

/** Facts about the running build and device. */
object Config {

    @JvmStatic
    fun isDebug(): Boolean = MBApplication.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    @JvmStatic
    fun getServerUrl(): String = AppConfig.serverUrl

    @JvmStatic
    fun getScreenWidthDeprecated(): Int = MBApplication.context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHorizontalCenter(context: Context): Int = context.resources.displayMetrics.widthPixels / 2
}
