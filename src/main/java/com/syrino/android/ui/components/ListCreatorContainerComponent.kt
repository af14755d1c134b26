package com.syrino.android.ui.components

import app.callbacks.CallbackConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.R
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * A list the member builds row by row, between [minSize] and [maxSize] rows (0: no limit); [signalNewButtonClicked]
 * tells [onNewButtonClicked] once a tap on the new button has been handled.
 */
class ListCreatorContainerModel : BaseComponentModel<ListCreatorContainerModel>() {
    var minSize = 0
    var maxSize = 0
    var maxItemReachedText: MNString = MNString.EMPTY
    var onNewButtonClicked: MNAction? = null

    fun hasMinSize() = minSize > 0
    fun hasMaxSize() = maxSize > 0
    fun signalNewButtonClicked() = onNewButtonClicked?.run()
}

/**
 * Rows made by [createItem], each a split of the item and its remove button, then a new button. The remove buttons
 * show only above the minimum.
 */
class ListCreatorContainerComponent<T : com.syrino.android.ui.components.todo.base.BaseComponent<*, *>>(
    model: ListCreatorContainerModel,
    private val createItem: () -> T,
) : BaseCompositeComponent<ListCreatorContainerComponent<T>, ListCreatorContainerModel>(model) {
    private val newButton = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.list_creator_add)))

    /** The rows, then the new button. */
    val components get() = containerComponent.children

    override fun onSetupComponents() {
        newButton.model.setOnClickHandler(MNAction { CallbackConsumer(this, 23).accept(null) })
        containerComponent.addChild(newButton)
        repeat(model.minSize) { addListItem(false) }
    }

    fun size() = components.size

    fun listItemCount() = size() - 1

    /** Adds a row above the new button; [removable] shows its remove button at once. */
    fun addListItem(removable: Boolean) {
        lateinit var row: HorizontalSplitContainerComponent
        val remove = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.list_creator_remove))
            .setOnClickHandler(MNAction { containerComponent.removeChild(row) }))
        remove.model.toggleGone(!removable && listItemCount() < model.minSize)
        row = HorizontalSplitContainerComponent(createItem(), remove)
        containerComponent.removeChild(newButton).addChild(row).addChild(newButton)
    }
}
