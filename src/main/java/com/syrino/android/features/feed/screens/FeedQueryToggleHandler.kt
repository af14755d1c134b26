package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckboxGroup
import java.io.Serializable

/** A filter ([kind] 2) or a sort ([kind] 0) check box of [fragment] was toggled: its query takes the choice and the feed follows. */
class FeedQueryToggleHandler(val fragment: FeedQueryFragment, val kind: Int) : MNBiConsumer<CheckboxGroup, CheckBoxComponent>, Serializable {
    override fun accept(group: CheckboxGroup, checkbox: CheckBoxComponent) {
        val option = checkbox.model.dataTag as FeedQuery.Option
        when (kind) {
            2 -> fragment.feedQuery.toggleFilter(option.id, checkbox.model.isChecked)
            else -> if (checkbox.model.isChecked) fragment.feedQuery.sort = option.id
        }
        fragment.updateFeed()
    }
}
