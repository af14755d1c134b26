/*
 * Starts and submits attempts at the card's lesson quiz on the API server, turning
 * NetworkPresenter's success and error callbacks into suspending calls through a
 * CompletableDeferred. Each success also stores the returned attempt in [attempt], so the newest
 * server copy stays readable after either call.
 */
package com.syrino.android.features.quiz.viewmodel

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import kotlinx.coroutines.CompletableDeferred

/** The quiz of lesson [card]: starting an attempt at it on the API server. */
class QuizViewModel(val card: CourseItemCard) {
    /**
     * Null until the first successful start or submit; only their success callbacks write it.
     */
    var attempt: QuizAttemptThinData? = null
        private set

    suspend fun startAttempt(): SimpleResult<QuizAttemptThinData> {
        // Whichever callback fires completes it; any later complete call is ignored.
        val deferred = CompletableDeferred<SimpleResult<QuizAttemptThinData>>()
        NetworkPresenter.send(null, "POST", "posts/${card.postId}/quiz_attempts", null, QuizAttemptThinData::class.java,
            MNConsumer<QuizAttemptThinData> { attempt = it; deferred.complete(SimpleResult.Success(it)) },
            MNConsumer<CommandError> { deferred.complete(SimpleResult.Failure(it)) })
        return deferred.await()
    }

    /** Sends [answers] (by question post id) as the answers of attempt [attemptId]. */
    suspend fun submitAttempt(attemptId: Long, answers: Map<Long, String?>): SimpleResult<QuizAttemptThinData> {
        val deferred = CompletableDeferred<SimpleResult<QuizAttemptThinData>>()
        // The body is a one-entry map under "answers"; a null answer stays in it as a null value.
        NetworkPresenter.send(null, "PUT", "posts/${card.postId}/quiz_attempts/$attemptId", mapOf("answers" to answers), QuizAttemptThinData::class.java,
            MNConsumer<QuizAttemptThinData> { attempt = it; deferred.complete(SimpleResult.Success(it)) },
            MNConsumer<CommandError> { deferred.complete(SimpleResult.Failure(it)) })
        return deferred.await()
    }
}
