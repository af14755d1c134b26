package com.syrino.android.features.quiz.services

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.quiz.data.QuizAttemptThinData

/** The member's attempts at a lesson's quiz, kept on the API server. */
class AttemptServiceImpl {
    /** The member's attempts at the quiz of lesson [postId], latest first (none before the first attempt). */
    fun getAttempts(owner: Any?, postId: Long, onSuccess: MNConsumer<in Array<QuizAttemptThinData>>, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.get(owner, "posts/$postId/quiz_attempts", Array<QuizAttemptThinData>::class.java, onSuccess, onError)
}
