package com.syrino.android.features.content.shared

import android.widget.CheckBox
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A preview card of an item to do (a welcome checklist item): its [title], checked once done. */
class ItemPreviewCardModel : BaseComponentModel<ItemPreviewCardModel>() {
    var title: CharSequence? = null
    var isChecked = false
}

/** Shows an item's title with its check; the check is the app's to set ([checkItem]), not the member's. */
class ItemPreviewCardComponent(model: ItemPreviewCardModel) : BaseComponent<ItemPreviewCardComponent, ItemPreviewCardModel>(model) {
    override val layoutResource = R.layout.component_item_preview_card

    override fun onPopulateView() {
        rootView.findViewById<CheckBox>(R.id.item_preview_card_check).apply {
            text = model.title
            isChecked = model.isChecked
        }
    }

    fun checkItem() {
        model.isChecked = true
        model.markDirty()
    }
}
