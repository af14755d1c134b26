package com.syrino.android.features.welcomechecklist.models.json.data

/** The welcome checklist's progress after an item was updated. */
class WelcomeChecklistItemUpdateData(val totalCount: Int = 0, val totalCompletedCount: Int = 0)
