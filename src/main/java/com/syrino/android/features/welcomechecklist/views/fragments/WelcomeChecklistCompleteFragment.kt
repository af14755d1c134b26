package com.syrino.android.features.welcomechecklist.views.fragments

import app.ui.bindings.ViewBindingFactory
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog

/** The screen form of the welcome checklist's completion popup: Done goes back and runs the "dismiss" action. */
class WelcomeChecklistCompleteFragment : WelcomeChecklistCompleteDialog() {
    override fun isPopupNavigation() = false

    override fun close() { FragmentNavigator.handleBackPressed() }

    override fun dismissAction() = ViewBindingFactory(this, 19)() as MNAction
}
