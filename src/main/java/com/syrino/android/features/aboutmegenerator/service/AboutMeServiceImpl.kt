package com.syrino.android.features.aboutmegenerator.service

import app.callbacks.DeferredCallback
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import kotlinx.coroutines.CompletableDeferred

/** The About Me generator's calls to the API server. */
class AboutMeServiceImpl {
    suspend fun getAboutMeQuestions(): SimpleResult<AboutMeQuestions> {
        val deferred = CompletableDeferred<SimpleResult<AboutMeQuestions>>()
        NetworkPresenter.get(null, "about_me/questions", AboutMeQuestionsData::class.java, DeferredCallback(deferred, 22), DeferredCallback(deferred, 23))
        return deferred.await()
    }
}
