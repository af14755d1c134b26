package com.syrino.android.features.gamification.data

import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import java.io.Serializable

/** Where a gamified action started: the kind of entity and its id. */
data class GamificationSource(val entityType: GamificationEntityType, val entityId: Long) : Serializable
