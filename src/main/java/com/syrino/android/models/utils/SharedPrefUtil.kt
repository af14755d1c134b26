/*
 * Reads and writes on the "app" preferences file, which the getter looks up again on each call.
 */
package com.syrino.android.models.utils

import android.content.Context
import com.syrino.android.contexts.MBApplication

/** The app's shared preferences. */
object SharedPrefUtil {

    private val prefs get() = MBApplication.context.getSharedPreferences("app", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    @JvmStatic
    fun getString(key: String, default: String?) = prefs.getString(key, default)

    /**
     * apply() writes in the background. A null value removes the key.
     */
    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
