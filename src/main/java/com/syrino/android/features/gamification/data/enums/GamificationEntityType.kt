package com.syrino.android.features.gamification.data.enums

/** What a member was acting on when they earned or gave points. */
enum class GamificationEntityType { POST }
