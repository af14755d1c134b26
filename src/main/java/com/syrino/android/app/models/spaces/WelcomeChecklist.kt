package com.syrino.android.app.models.spaces

import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import java.io.Serializable

/** The network's welcome checklist: steps a new member is asked to do, and how many are done. */
class WelcomeChecklist(@Transient private val networkId: () -> Long) : Serializable {
    class Item(var id: Long = 0, var title: String = "", var isCompleted: Boolean = false) : Serializable {
        /** Marks this step done (or not) and redraws the row [component] shows it in (IndexedCardAction 18). */
        fun updateProgress(component: ChecklistItemComponent, completed: Boolean) {
            isCompleted = completed
            component.model.markDirty()
        }
    }

    var items: List<Item> = ArrayList()
    var total = 0
    var completed = 0

    fun isEmpty(): Boolean = items.isEmpty()

    /** Loads the checklist for the screen [owner] (dropped if it is gone). */
    fun triggerFetch(owner: Any?) {
        NetworkPresenter.get(owner, "networks/${networkId()}/welcome_checklist", object : TypeToken<List<Item>>() {}.type,
            MNConsumer<List<Item>> { items = it; total = it.size; completed = it.count { item -> item.isCompleted } }, null)
    }

    fun updateProgress(total: Int, completed: Int) {
        this.total = total
        this.completed = completed
    }
}
