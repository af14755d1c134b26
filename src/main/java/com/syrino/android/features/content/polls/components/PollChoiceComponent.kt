package com.syrino.android.features.content.polls.components

import com.syrino.android.R
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The [choice] a poll choice row edits. */
class PollChoiceModel : BaseComponentModel<PollChoiceModel>() {
    var choice = ChoiceData()
}

/** One choice of a poll being written. */
class PollChoiceComponent(model: PollChoiceModel) : BaseComponent<PollChoiceComponent, PollChoiceModel>(model) {
    override val layoutResource = R.layout.component_poll_choice
}
