package com.syrino.android.presenters.utils

import io.sentry.Sentry
import timber.log.Timber

/** Faults worth telling the team about: logged, and sent to the crash reporter's server. */
object Log {
    enum class Label { UNEXPECTED_FAULT, UNEXPECTED_LIVESTREAM_LOG_RESPONSE, UNABLE_TO_CALCULATE_CALL_TO_ACTION_BUTTONS }

    @JvmStatic
    fun toServer(label: Label, message: String) {
        Timber.w("$label: $message")
        Sentry.captureMessage("$label: $message")
    }
}
