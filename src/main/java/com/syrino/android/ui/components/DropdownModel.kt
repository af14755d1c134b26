package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** State of a dropdown: the item the member picked in it. */
class DropdownModel : BaseComponentModel<DropdownModel>() {
    var selectedItem: Any? = null

    /** What can be picked, each shown as its text. */
    var items: List<Any?> = emptyList()
    /** Hears each new pick, with this model. */
    var onItemSelected: MNConsumer<in DropdownModel>? = null
}
