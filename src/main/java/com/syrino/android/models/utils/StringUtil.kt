/*
 * Checks addresses against Android's e-mail pattern; null and blank fail.
 */
package com.syrino.android.models.utils

import android.util.Patterns

object StringUtil {
    @JvmStatic
    fun isValidEmailAddress(email: String?): Boolean = !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
