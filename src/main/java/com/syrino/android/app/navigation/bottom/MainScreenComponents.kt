/*
 * Two rows for the main screen, each a component that builds a padded TextView in code through the
 * shared rowView and fills its text from the current network in onPopulateView. MainFragment
 * places the live spaces header above its pages and the checklist row below them, and shows or
 * hides each one through its model's toggleVisible. The checklist also calls markDirty on its
 * model when the checklist changes.
 */
package com.syrino.android.app.navigation.bottom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistModel
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The main screen's welcome checklist row: how far the checklist is; a tap opens it unless the model blocks navigation. */
class WelcomeChecklistRowComponent : BaseComponent<WelcomeChecklistRowComponent, WelcomeChecklistModel>(WelcomeChecklistModel()) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = rowView(inflater).apply {
        // The flag is read at each tap, not when the view is made, so a later block still applies.
        setOnClickListener { if (!model.shouldBlockNavigation) WelcomeChecklistFragment().show() }
    }

    /**
     * rootView is the TextView that rowView built, so the cast holds.
     */
    override fun onPopulateView() {
        // The checklist is read again on each populate. With 2 of 5 steps done, completed 2 and
        // total 5 fill the string's two arguments in that order.
        val checklist = Network.current().welcomeChecklist
        (rootView as TextView).text = resolveString(R.string.main_welcome_checklist_progress, checklist.completed, checklist.total)
    }
}

/** The main screen's header: the network's spaces that are live now. */
class LiveSpacesHeaderComponent : BaseComponent<LiveSpacesHeaderComponent, ViewComponentModel>(ViewComponentModel()) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = rowView(inflater)

    override fun onPopulateView() {
        // joinToString separates names with ", ", so spaces named Design and Dev give "Design,
        // Dev".
        val names = Network.current().onlineLiveSpaces.items.joinToString { it.name }
        (rootView as TextView).text = resolveString(R.string.main_live_spaces, names)
    }
}

/**
 * Both rows share this view, with the same padding on all four sides.
 */
private fun rowView(inflater: LayoutInflater) = TextView(inflater.context).apply {
    val padding = resources.getDimensionPixelSize(R.dimen.horizontal_padding)
    setPadding(padding, padding, padding, padding)
}
