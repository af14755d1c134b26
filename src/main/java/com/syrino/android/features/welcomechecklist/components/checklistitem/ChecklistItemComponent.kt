package com.syrino.android.features.welcomechecklist.components.checklistitem

import actions2.IndexedCardAction
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A checklist row: its step (or event, with its instance's start) with a check box showing whether it is done;
 * a tap on the box marks it done, a tap elsewhere goes to the model's handler.
 */
class ChecklistItemComponent(model: ChecklistItemModel) : BaseComponent<ChecklistItemComponent, ChecklistItemModel>(model) {
    override val layoutResource = R.layout.component_checklist_item

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { model.onClickHandler?.accept(model) }
        // The rows' boxes share one id, so a saved state (a turn) would give each the last one's tick: the model's shows instead.
        view.findViewById<View>(R.id.checklist_item_check_box).apply { isSaveEnabled = false }.setOnClickListener { IndexedCardAction(this, 18).run() }
    }

    override fun onPopulateView() {
        rootView.findViewById<TextView>(R.id.checklist_item_title_text_view).text = model.event?.let { e -> listOfNotNull(e.title, e.currentInstance.startTime?.let(TimeKeeper::formatMonthDayYearTime)).joinToString(" · ") } ?: model.item.title
        rootView.findViewById<CheckBox>(R.id.checklist_item_check_box).isChecked = model.item.isCompleted
    }
}
