/*
 * Shows a bundle's screening questions as a column of titles, each above its answer field, and
 * highlights the question being answered. The composite builds one title per question when it is
 * created. During setup it pairs each title with an EditComponent over the matching answer model.
 * When a field gains focus it fires IndexedActionConsumer with that field's index and the kind.
 * signalOnFocusChanged stores an index and marks the model dirty, and onPopulateView then selects
 * only the title at focusedIndex.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions.components

import app.velnetor.IndexedActionConsumer
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.finance.BundleData.ProfileQuestion
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A bundle's screening [questions], each with the field for its answer; [focusedIndex] is the question being answered (-1: none). */
class ExternalScreeningQuestionsModel(val questions: List<ProfileQuestion>) : BaseComponentModel<ExternalScreeningQuestionsModel>() {
    /**
     * Holds one EditModel per question, in the same order, so answers[i] is the answer to
     * questions[i]. An empty question list gives no fields.
     */
    val answers = questions.map { EditModel() }
    var focusedIndex = -1
        private set

    fun signalOnFocusChanged(index: Int) {
        focusedIndex = index
        markDirty()
    }
}

/** Each question over its answer field; the question being answered takes the selected colour. [kind]: IndexedActionConsumer's case. */
open class ExternalScreeningQuestionsComposite(model: ExternalScreeningQuestionsModel, private val kind: Int = 2) :
    BaseCompositeComponent<ExternalScreeningQuestionsComposite, ExternalScreeningQuestionsModel>(model) {
    private val titles = model.questions.map { question ->
        LegacyTextComponent(LegacyTextModel().setText(question.question)
            .setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_7_REGULAR, selectedStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR, selectedColor = MNColor.textPrimaryColor))
            .withTopMarginRes(R.dimen.boundary_small)
    }

    /**
     * The titles and the answers are both mapped from questions, so titles[index] always exists
     * for every index of answers.
     */
    override fun onSetupComponents() {
        model.answers.forEachIndexed { index, answer ->
            val field = EditComponent(answer)
            containerComponent.addChild(titles[index]).addChild(field)
            // Only gaining focus is reported. Losing it sends nothing, so focusedIndex keeps the
            // last field that had focus.
            ComponentEditBinding.bind(field.rootView).editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) IndexedActionConsumer(this, index, kind).accept(null)
            }
        }
    }

    override fun onPopulateView() {
        // Titles with no view yet are skipped, and a focusedIndex of -1 selects no title. For
        // example, with three questions and focusedIndex 1, only the second title is selected.
        titles.forEachIndexed { index, title -> if (title.hasView) title.rootView.isSelected = index == model.focusedIndex }
    }
}
