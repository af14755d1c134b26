package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl

/** Loads the questions the About Me generator asks the member. */
class GetAboutMeQuestionsImpl(private val service: AboutMeServiceImpl) {
    suspend operator fun invoke() = service.getAboutMeQuestions()
}
