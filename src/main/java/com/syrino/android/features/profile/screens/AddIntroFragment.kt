package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ButtonView
import kotlinx.coroutines.launch

/** The prompt to add an introduction; its button loads the questions the About Me generator asks and opens the generator with them. */
class AddIntroFragment : MBFragment() {
    var aboutMeQuestions: AboutMeQuestions? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ButtonView(inflater.context).apply {
            setText(R.string.generate_introduction)
            setOnClickListener {
                isEnabled = false
                viewLifecycleOwner.lifecycleScope.launch(block = AboutMeQuestionsFetchLambda(this@AddIntroFragment, GetAboutMeQuestionsImpl(AboutMeServiceImpl()), this))
            }
        }

    /** Keeps the questions and opens the generator with them (or shows the error), then runs [onDone]. */
    suspend fun fetchAboutMeQuestions(getQuestions: GetAboutMeQuestionsImpl, onDone: () -> Unit) {
        when (val result = getQuestions()) {
            is SimpleResult.Success -> aboutMeQuestions = result.data.also { AboutMeSuggestionFragment.create(it).show() }
            is SimpleResult.Failure -> DialogUtil.showError(result.error)
        }
        onDone()
    }
}
