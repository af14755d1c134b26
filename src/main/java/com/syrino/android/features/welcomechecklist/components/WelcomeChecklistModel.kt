package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The main screen's welcome checklist; while it shows, navigation away is blocked. */
class WelcomeChecklistModel : BaseComponentModel<WelcomeChecklistModel>() {
    var shouldBlockNavigation = false
}
