package com.syrino.android.features.feed.components.polls

import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.R
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A poll [choice] and the [percentage] (0 to 100) of the votes it got. */
class PollPercentageModel(val choice: ChoiceData, val percentage: Int) : BaseComponentModel<PollPercentageModel>()

/** A poll choice's result: its text with its percentage, over a bar filled that far. */
class PollPercentageComponent(model: PollPercentageModel) : BaseComponent<PollPercentageComponent, PollPercentageModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentLazyDispatcher(this, 21)() as ComponentPollPercentageLayoutBinding }

    override val layoutResource = R.layout.component_poll_percentage_layout

    override fun onPopulateView() {
        binding.pollPercentageText.text = resolveString(R.string.poll_percentage, model.choice.value, model.percentage)
        binding.pollPercentageBar.progress = model.percentage
    }
}
