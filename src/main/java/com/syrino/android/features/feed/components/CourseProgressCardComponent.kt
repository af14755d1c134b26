/*
 * Shows a yes/no course question as a feed card. The model holds the question text and an optional
 * answer callback. The component inflates its layout and wires the yes and no buttons to
 * CourseProgressAction states 0 and 1. It fills in the question on each populate. Answering hides
 * the card, then hands the answer on.
 */
package com.syrino.android.features.feed.components

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import feed.actions.CourseProgressAction

class CourseProgressCardModel : BaseComponentModel<CourseProgressCardModel>() {
    var question: MNString = MNString.EMPTY
    /**
     * When null, an answer still hides the card but nothing else is told.
     */
    var onSelection: MNConsumer<Boolean>? = null
}

/** A feed card asking the member a yes/no question about their progress in a course; answering hides it. */
class CourseProgressCardComponent(model: CourseProgressCardModel) : BaseComponent<CourseProgressCardComponent, CourseProgressCardModel>(model) {
    override val layoutResource = R.layout.component_course_progress_card

    override fun onInitializeLayout(view: View) {
        view.findViewById<View>(R.id.course_progress_yes_button).setOnClickListener { CourseProgressAction(this, 0).run() }
        view.findViewById<View>(R.id.course_progress_no_button).setOnClickListener { CourseProgressAction(this, 1).run() }
    }

    override fun onPopulateView() {
        // Resolved against the current context on every populate; before a question is set it
        // shows MNString.EMPTY.
        rootView.findViewById<TextView>(R.id.course_progress_question).text = model.question.get(context)
    }

    fun handleSelection(answer: Boolean) {
        // Hidden first, so the card is already gone when the callback runs.
        model.gone()
        model.onSelection?.accept(answer)
    }

    /** The answer buttons show while the accordion is open; the change is immediate, animated or not. */
    var isAccordionOpen = true
        private set

    fun openAccordion(animated: Boolean) = setAccordionOpen(true)
    fun closeAccordion(animated: Boolean) = setAccordionOpen(false)

    /**
     * Reads rootView, so it may only run once the layout exists; both buttons always share one
     * visibility.
     */
    private fun setAccordionOpen(open: Boolean) {
        isAccordionOpen = open
        listOf(R.id.course_progress_yes_button, R.id.course_progress_no_button)
            .forEach { rootView.findViewById<View>(it).visibility = if (open) View.VISIBLE else View.GONE }
    }
}
