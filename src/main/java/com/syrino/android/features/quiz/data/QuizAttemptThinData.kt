package com.syrino.android.features.quiz.data

import java.io.Serializable

/** The member's latest attempt at a quiz, in short; a force-cancelled one isn't resumed. */
class QuizAttemptThinData(val id: Long = 0, val isForceCanceled: Boolean = false) : Serializable
