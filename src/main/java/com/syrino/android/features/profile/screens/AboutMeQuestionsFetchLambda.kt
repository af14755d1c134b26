/*
 * Wraps, as a suspending function object, a request to an AddIntroFragment to fetch about-me
 * questions, then enables the button once the fetch's completion callback runs; the scope argument
 * goes unused.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.ui.views.ButtonView

import kotlinx.coroutines.CoroutineScope

class AboutMeQuestionsFetchLambda(
    private val fragment: AddIntroFragment,
    private val aboutMeQuestions: GetAboutMeQuestionsImpl,
    private val button: ButtonView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.fetchAboutMeQuestions(aboutMeQuestions) { button.isEnabled = true }
    }
}
