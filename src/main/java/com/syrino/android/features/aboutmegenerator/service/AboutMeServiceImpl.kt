/*
 * Turns NetworkPresenter's callback-style requests into suspend functions. Each call makes a
 * CompletableDeferred, hands it to two DeferredCallback objects with their own case numbers, and
 * suspends on await until one of them completes it. Both calls pass null as the presenter's first
 * argument.
 */
package com.syrino.android.features.aboutmegenerator.service

import app.callbacks.DeferredCallback
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import kotlinx.coroutines.CompletableDeferred

/** The About Me generator's calls to the API server. */
class AboutMeServiceImpl {
    suspend fun getAboutMeQuestions(): SimpleResult<AboutMeQuestions> {
        val deferred = CompletableDeferred<SimpleResult<AboutMeQuestions>>()
        NetworkPresenter.get(null, "about_me/questions", AboutMeQuestionsData::class.java, DeferredCallback(deferred, 22), DeferredCallback(deferred, 23))
        // await suspends the caller until a callback completes the deferred; cancelling the
        // caller's coroutine ends the wait with a CancellationException.
        return deferred.await()
    }

    /** Sends the member's [answers] (by question key); the server writes an About Me from them. */
    suspend fun saveAboutMeAnswers(answers: Map<String, String>): SimpleResult<AboutMeData> {
        val deferred = CompletableDeferred<SimpleResult<AboutMeData>>()
        NetworkPresenter.send(null, "POST", "about_me", mapOf("answers" to answers), AboutMeData::class.java, DeferredCallback(deferred, 24), DeferredCallback(deferred, 25))
        return deferred.await()
    }
}
