package com.syrino.android.ui.components

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A member row of a member picker: the member's name, with a check box while several can be picked;
 * a tap goes to the model's click handler unless the row is disabled (greyed out).
 */
class SelectableMemberListItemComponent(model: ChatSelectableMemberModel) :
    BaseComponent<SelectableMemberListItemComponent, ChatSelectableMemberModel>(model) {
    override val layoutResource = R.layout.component_selectable_member_list_item

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { if (model.isEnabled) model.onClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
        rootView.findViewById<TextView>(R.id.selectable_member_name).text = model.memberData.fullName
        rootView.findViewById<CheckBox>(R.id.selectable_member_check).apply {
            visibility = if (model.isMultiSelectEnabled) View.VISIBLE else View.GONE
            isChecked = model.isSelected
        }
        rootView.alpha = if (model.isEnabled) 1f else 0.4f
    }
}
