package com.syrino.android.features.quiz.screens

import android.os.Bundle
import app.dispatch.WarningButtonClickHandler
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** A lesson's quiz: its title and the button that starts an attempt; the member's last attempt, when given, is kept in the arguments. */
class QuizFragment : FullComponentFragment() {
    val card: CourseItemCard by lazy { getArgumentSafe("quiz_questions", CourseItemCard.empty()) }
    val viewModel by lazy { QuizViewModel(card) }
    val actionButton = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.quiz_start)))

    override fun onSetupComponents() {
        addHeaderComponent(TitleComponent(TitleModel.createFor(this).setTitle(card.post.title)))
        actionButton.model.setOnClickHandler(MNAction { WarningButtonClickHandler(this, viewModel, 26).run() })
        addBodyComponent(actionButton)
    }

    /** An attempt is under way: the button no longer starts one. */
    fun onAttemptStarted() {
        actionButton.model.gone()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(card: CourseItemCard, attempt: QuizAttemptThinData? = null) = QuizFragment().apply {
            arguments = Bundle().apply { putSerializable("quiz_questions", card); putSerializable("attempt", attempt) }
        }
    }

    /**
     * Sends the answers ticked on the quiz's questions for the attempt under way (the one started here, else the one
     * given); the button turns idle once the server has answered, and a failure shows.
     */
    suspend fun submitQuiz() {
        val attempt = viewModel.attempt ?: getArgumentSafe<QuizAttemptThinData?>("attempt", null)
        val answers = ViewModelProvider(requireActivity())[QuizQuestionFragment.Session::class.java].localAnswers
        viewModel.submitAttempt(attempt?.id ?: 0, answers).onFailure { DialogUtil.showError(it) }
        actionButton.model.markIdle()
    }
}
