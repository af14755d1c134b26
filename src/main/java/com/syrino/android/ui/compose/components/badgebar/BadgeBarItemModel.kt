package com.syrino.android.ui.compose.components.badgebar

/** One badge shown in a badge bar; a click on it hands this model back. */
data class BadgeBarItemModel(val badgeId: Long)
