/*
 * Shows a row of badge views from a list model: setBadges replaces the model's list, and each
 * populate clears the bound root layout and adds one BadgeView per badge, in list order.
 */
package com.syrino.android.ui.components

import app.ui.clicks.IndexedThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentBadgeListBinding
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.BadgeView

/** The badges to show in a row, in order. */
class BadgeListModel : BaseComponentModel<BadgeListModel>() {
    val badges = ArrayList<BadgeModel>()

    /**
     * Copies the elements into badges and keeps no reference to list, so later changes to the
     * caller's list do not reach the model; returns the model for chaining.
     */
    fun setBadges(list: List<BadgeModel>) = apply { badges.clear(); badges.addAll(list) }
}

class BadgeListComponent(model: BadgeListModel) : BaseComponent<BadgeListComponent, BadgeListModel>(model) {
    /**
     * The value IndexedThunk(this, 27) gives is cast to the badge-list binding; the cast fails if
     * it is anything else.
     */
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, 27)() as ComponentBadgeListBinding }

    override val layoutResource = R.layout.component_badge_list

    override fun onPopulateView() {
        // Populating again replaces the row's badges.
        binding.root.removeAllViews()
        model.badges.forEach { binding.root.addView(BadgeView(context).apply { badgeModel = it }) }
    }
}
