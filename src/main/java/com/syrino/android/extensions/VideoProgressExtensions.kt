package com.syrino.android.extensions

import java.time.Duration
import java.time.OffsetDateTime

/**
 * How far, in percent (0 to 100), a video's processing has come: the time passed since [startedAt] out of the time
 * until [predictedCompletionTime] (ISO dates). Unknown times give 0.
 */
fun getEstimatedVideoProgressInPercent(startedAt: String?, predictedCompletionTime: String?): Double {
    val start = startedAt?.let(OffsetDateTime::parse) ?: return 0.0
    val end = predictedCompletionTime?.let(OffsetDateTime::parse) ?: return 0.0
    val total = Duration.between(start, end).toMillis()
    if (total <= 0) return 100.0
    return (Duration.between(start, OffsetDateTime.now()).toMillis() * 100.0 / total).coerceIn(0.0, 100.0)
}
