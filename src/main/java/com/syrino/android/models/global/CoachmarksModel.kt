package com.syrino.android.models.global

import android.content.Context
import com.syrino.android.contexts.MBApplication

/** Which coachmarks (one-time hints) the user has already seen, kept in preferences. */
object CoachmarksModel {

    private val prefs get() = MBApplication.context.getSharedPreferences("coachmarks", Context.MODE_PRIVATE)

    @JvmStatic
    fun shouldShowCoachmark(key: String): Boolean = !prefs.getBoolean(key, false)

    @JvmStatic
    fun markCoachmarkShown(key: String) = prefs.edit().putBoolean(key, true).apply()
}
