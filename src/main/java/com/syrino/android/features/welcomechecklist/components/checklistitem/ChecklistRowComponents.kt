package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A checklist row asking the member to post: its step with whether it is done; a tap goes to the model's handler. */
class PostChecklistComponent(model: ChecklistItemModel) : BaseComponent<PostChecklistComponent, ChecklistItemModel>(model) {
    override val layoutResource = R.layout.component_checklist_item

    override fun onInitializeLayout(view: View) = view.setOnClickListener { model.onClickHandler?.accept(model) }

    override fun onPopulateView() = populateChecklistRow(rootView, model)
}

/** A suggested checklist row: its step with whether it is done; a tap goes to the model's handler. */
class SuggestionChecklistComponent(model: ChecklistItemModel) : BaseComponent<SuggestionChecklistComponent, ChecklistItemModel>(model) {
    override val layoutResource = R.layout.component_checklist_item

    override fun onInitializeLayout(view: View) = view.setOnClickListener { model.onClickHandler?.accept(model) }

    override fun onPopulateView() = populateChecklistRow(rootView, model)
}

private fun populateChecklistRow(root: View, model: ChecklistItemModel) {
    root.findViewById<TextView>(R.id.checklist_item_title_text_view).text = model.item.title
    root.findViewById<CheckBox>(R.id.checklist_item_check_box).isChecked = model.item.isCompleted
}
