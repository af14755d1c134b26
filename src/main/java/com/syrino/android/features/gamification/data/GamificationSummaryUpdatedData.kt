package com.syrino.android.features.gamification.data

/** A change in the member's points or streak, with the message to show about it. */
class GamificationSummaryUpdatedData(val message: String = "")
