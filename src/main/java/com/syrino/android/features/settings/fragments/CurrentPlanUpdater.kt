package com.syrino.android.features.settings.fragments

import java.io.Serializable

/** Posted after the plan screen is rebuilt, it updates the current plan. */
class CurrentPlanUpdater(val fragment: SettingsPlanFragment, val kind: Int) : Runnable, Serializable {
    override fun run() {
        fragment.updateCurrentPlan()
    }
}
