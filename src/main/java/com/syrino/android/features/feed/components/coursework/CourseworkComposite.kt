/*
 * Shows, under a lesson, whether the member has taken its quiz. The model carries the lesson's
 * card and the attempt service, and the composite reads both once in onSetupComponents. So the
 * card has to be set on the model before setup runs, and a fetched count then replaces the default
 * status text.
 */
package com.syrino.android.features.feed.components.coursework

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A lesson's coursework: its [courseItemCard], the member's quiz attempts (through [attemptService]) and the next page of them. */
class CourseworkCompositeModel(val attemptService: AttemptServiceImpl) : BaseComponentModel<CourseworkCompositeModel>() {
    /**
     * Starts as an empty card; whatever postId it holds when setup runs is the one whose attempts
     * are fetched.
     */
    var courseItemCard: CourseItemCard = CourseItemCard.empty()
        private set
    var nextPage: String? = null

    /**
     * Returns the model itself, so the card can be set in a chain while building.
     */
    fun setCourseItemCard(card: CourseItemCard) = apply { courseItemCard = card }
}

/** Under a lesson: how many times the member has taken its quiz, as the API server answers. */
class CourseworkComposite(model: CourseworkCompositeModel) : BaseCompositeComponent<CourseworkComposite, CourseworkCompositeModel>(model) {
    private val statusText = TextComponent(TextModel().setText(MNString.fromStringRes(R.string.coursework_quiz_not_taken)))
        .withDefaultHorizontalMargins()
        .withTopMarginRes(R.dimen.spacing_standard)

    override fun onSetupComponents() {
        containerComponent.addChild(statusText)
        // The fetch happens once per setup, and only a non-empty answer changes the text. With 3
        // attempts the plural string gets 3, while an empty array or no answer leaves the
        // not-taken text. markDirty makes the new text redraw.
        model.attemptService.getAttempts(this, model.courseItemCard.postId, MNConsumer<Array<QuizAttemptThinData>> { attempts ->
            if (attempts.isNotEmpty()) statusText.model.setText(MNString.fromStringRes(R.string.coursework_quiz_attempts, attempts.size)).markDirty()
        }, null)
    }
}
