package com.syrino.android.presenters.utils

import timber.log.Timber

/** A part of the app whose debug log goes to Timber under its own tag. */
enum class LogSubsystem {
    MAIN_SCREEN_SCROLL;

    fun log(message: String) = Timber.tag(name).d(message)
}
