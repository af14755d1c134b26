package com.google.common.util.concurrent

import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import java.io.Serializable

/** A project class filed under a library package (its caller imports it from here): posted after the plan screen is rebuilt, it updates the current plan. */
class f1(val fragment: SettingsPlanFragment, val kind: Int) : Runnable, Serializable {
    override fun run() {
        fragment.updateCurrentPlan()
    }
}
