package com.syrino.android.app.models.spaces

import app.callbacks.bridge.RunActionConsumer
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.ui.components.todo.base.IndexedAction
import java.io.Serializable

/** The network's welcome checklist: steps a new member is asked to do, and how many are done. */
class WelcomeChecklist(@Transient private val networkId: () -> Long) : Serializable {
    class Item(var id: Long = 0, var title: String = "", var isCompleted: Boolean = false) : Serializable {
        /**
         * Marks this step done (or not) and saves it; the answer's totals go to the network's checklist (RunActionConsumer 14),
         * then the row [component] shows it in redraws, the screens hear of the progress and, once all are done, the
         * completion popup shows (IndexedAction 23); a refused save takes the mark back
         * (RunActionConsumer 13 redraws the row). Called by IndexedCardAction 18.
         */
        fun updateProgress(component: ChecklistItemComponent, completed: Boolean) {
            val wasCompleted = isCompleted
            isCompleted = completed
            val action = MNAction {
                component.model.markDirty()
                MBApplication.eventBus.send(WelcomeChecklistProgressUpdatedEvent(), MBApplication.scope)
                Network.current().welcomeChecklist.let { if (it.completed == it.total) IndexedAction(23).run() }
            }
            // The step's network: an answer come after a switch to another network is not the current network's (its totals, its completion).
            val network = Network.current()
            NetworkPresenter.send(null, "PUT", "networks/${network.id}/welcome_checklist/$id", mapOf("completed" to completed),
                WelcomeChecklistItemUpdateData::class.java, MNConsumer<Any?> { if (Network.current() === network) RunActionConsumer(14, action).accept(it) },
                RunActionConsumer(13, MNAction { isCompleted = wasCompleted; if (Network.current() === network) action.run() }))
        }
    }

    var items: List<Item> = ArrayList()
    var total = 0
    var completed = 0

    fun isEmpty(): Boolean = items.isEmpty()

    /** Loaded, with steps not done yet: the main screens show its row while this holds. */
    fun hasStepsLeft() = !isEmpty() && completed < total

    /** Loads the checklist for the screen [owner] (dropped if it is gone). */
    fun triggerFetch(owner: Any?) {
        NetworkPresenter.get(owner, "networks/${networkId()}/welcome_checklist", object : TypeToken<List<Item>>() {}.type,
            MNConsumer<List<Item>> {
                items = it; total = it.size; completed = it.count { item -> item.isCompleted }
                // The main screen shows its checklist row once the progress is known.
                MBApplication.eventBus.send(WelcomeChecklistProgressUpdatedEvent(), MBApplication.scope)
            }, null)
    }

    fun updateProgress(total: Int, completed: Int) {
        this.total = total
        this.completed = completed
    }
}
