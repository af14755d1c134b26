/*
 * Shows one quiz answer as a text beside a radio button. The model holds the text and whether the
 * answer is chosen. A tap on the row sets it chosen and marks the model dirty. Populating the view
 * copies both values onto the bound views.
 */
package com.syrino.android.features.quiz.components

import app.deferred.DeferredInvoker
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One answer of a quiz question; a tap selects it. */
class QuizAnswerModel(var text: String = "") : BaseComponentModel<QuizAnswerModel>() {
    /**
     * A tap sets this to true, and nothing in this component sets it back to false.
     */
    var isSelected = false
}

class QuizAnswerComponent(model: QuizAnswerModel) : BaseComponent<QuizAnswerComponent, QuizAnswerModel>(model) {
    /**
     * The binding's result is cast and not checked, so anything other than
     * ComponentQuizAnswerBinding throws.
     */
    val binding by AutoComponentViewBinding(this) { DeferredInvoker(this, 10).invoke() as ComponentQuizAnswerBinding }
    override val layoutResource = R.layout.component_quiz_answer

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { model.isSelected = true; model.markDirty() }
    }

    override fun onPopulateView() {
        binding.answerTextView.text = model.text
        binding.answerRadioButton.isChecked = model.isSelected
    }
}
