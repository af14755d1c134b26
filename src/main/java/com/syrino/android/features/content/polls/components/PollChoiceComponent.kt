package com.syrino.android.features.content.polls.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One choice of a poll being written. */
class PollChoiceComponent(model: BaseComponentModel<*>) : BaseComponent<PollChoiceComponent, BaseComponentModel<*>>(model) {
    override val layoutResource = R.layout.component_poll_choice
}
