package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** State of a dropdown: the item the member picked in it. */
class DropdownModel : BaseComponentModel<DropdownModel>() {
    var selectedItem: Any? = null
}
