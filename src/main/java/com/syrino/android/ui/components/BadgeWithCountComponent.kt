/*
 * Shows one badge beside its count: each populate hands the model's badge to the bound badge view
 * and writes count as decimal text.
 */
package com.syrino.android.ui.components

import app.ui.clicks.IndexedThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A badge and how many of it there are. */
class BadgeWithCountModel : BaseComponentModel<BadgeWithCountModel>() {
    var badge: BadgeModel? = null
    var count = 0
}

class BadgeWithCountComponent(model: BadgeWithCountModel) : BaseComponent<BadgeWithCountComponent, BadgeWithCountModel>(model) {
    /**
     * The value IndexedThunk(this, 28) gives is cast to the badge-with-count binding; the cast
     * fails if it is anything else.
     */
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, 28)() as ComponentBadgeWithCountBinding }

    override val layoutResource = R.layout.component_badge_with_count

    override fun onPopulateView() {
        binding.badgeView.badgeModel = model.badge
        // The count is shown as its decimal digits, so a count of 3 reads "3" and the default 0
        // reads "0".
        binding.badgeCount.text = model.count.toString()
    }
}
