package com.syrino.android.features.feed.components.polls

import android.view.View
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A poll [choice] and the [percentage] (0 to 100) of the votes it got; [onClickHandler] hears a tap on it. */
class PollPercentageModel(val choice: ChoiceData, val percentage: Int) : BaseComponentModel<PollPercentageModel>() {
    var onClickHandler: MNConsumer<in PollPercentageModel>? = null
    fun setOnClickHandler(handler: MNConsumer<in PollPercentageModel>?) = apply { onClickHandler = handler }
}

/** A poll choice's result: its text with its percentage, over a bar filled that far. */
class PollPercentageComponent(model: PollPercentageModel) : BaseComponent<PollPercentageComponent, PollPercentageModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentLazyDispatcher(this, 21)() as ComponentPollPercentageLayoutBinding }

    override val layoutResource = R.layout.component_poll_percentage_layout

    override fun onPopulateView() {
        binding.pollPercentageText.text = resolveString(R.string.poll_percentage, model.choice.value, model.percentage)
        binding.pollPercentageBar.progress = model.percentage
        rootView.setOnClickListener(model.onClickHandler?.let { handler -> View.OnClickListener { handler.accept(model) } })
        rootView.isClickable = model.onClickHandler != null
    }
}
