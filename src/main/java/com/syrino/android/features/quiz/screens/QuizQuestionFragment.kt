package com.syrino.android.features.quiz.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * One question of a quiz (the question post [postCard], at "position"): its answers to tick, one at a time. The
 * answers given are kept in the quiz's [quizSession], which the quiz's question screens share.
 */
class QuizQuestionFragment : FullComponentFragment() {
    /** The answers given in the quiz, by question post id, and who hears of each one picked. */
    class Session : ViewModel() {
        val localAnswers = HashMap<Long, String?>()
        var onAnswerSelectedHandler: MNAction? = null
    }

    /** Hears an answer ticked (or null: none) on this question. */
    var answerToggleHandler: MNBiConsumer<Any?, Any?>? = null

    val postCard: PostCard? get() = getArgumentSafe<PostCard?>(POST_CARD, null)

    fun questionLabel(): String = postCard?.post?.title ?: ""

    fun quizSession() = ViewModelProvider(requireActivity())[Session::class.java]

    override fun onSetupComponents() {
        addBodyComponent(LegacyTextComponent(LegacyTextModel().setText(questionLabel())))
        val picked = postCard?.let { quizSession().localAnswers[it.postId] }
        val boxes = getArgumentSafe(ANSWERS, ArrayList<String>()).map { CheckBoxComponent(CheckBoxModel().setText(it).setChecked(it == picked)) }
        boxes.forEach { box ->
            box.model.setOnToggleHandler { model ->
                // Ticking an answer unticks the others; unticking it leaves no answer.
                boxes.forEach { if (it !== box) it.model.setChecked(false).markDirty() }
                answerToggleHandler?.accept(this, if (model.isChecked) model.text?.toString() else null)
            }
            addBodyComponent(box)
        }
    }

    companion object {
        private const val POST_CARD = "post_card"
        private const val ANSWERS = "answers"
    }
}
