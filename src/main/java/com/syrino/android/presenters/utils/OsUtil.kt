package com.syrino.android.presenters.utils

import android.os.Build
import android.os.Environment

object OsUtil {
    @JvmStatic
    fun isAndroidPOrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** Makes the public Downloads folder if it's missing; false when it can't be had. */
    @JvmStatic
    fun checkDownloadsDirectory(): Boolean =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).let { it.isDirectory || it.mkdirs() }
}
