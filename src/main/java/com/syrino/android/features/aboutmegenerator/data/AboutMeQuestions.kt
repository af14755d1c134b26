package com.syrino.android.features.aboutmegenerator.data

import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import java.io.Serializable

/** The About Me questions (text by key) and the member's answers to them. */
class AboutMeQuestions(val questions: Map<String, String> = emptyMap()) : Serializable {
    val answers = LinkedHashMap<String, String>()

    fun clearAllAnswers() = answers.clear()

    fun setAnswer(key: String, answer: String) { answers[key] = answer }

    companion object {
        @JvmStatic
        fun createFromData(data: AboutMeQuestionsData) = AboutMeQuestions(LinkedHashMap(data.questions))
    }
}
