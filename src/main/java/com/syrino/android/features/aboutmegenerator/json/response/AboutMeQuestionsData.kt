package com.syrino.android.features.aboutmegenerator.json.response

/** The About Me questions as the server sends them: each question's text by its key. */
class AboutMeQuestionsData(val questions: Map<String, String> = emptyMap())
