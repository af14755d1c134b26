package com.syrino.android.features.onboarding.models.rest.response

import java.io.Serializable

/** The answers the member already gave to a bundle's questions. */
class RequestAccessAnswerListData(var answers: List<Answer> = emptyList()) : Serializable {
    class Answer(var questionId: Long = 0, var answer: String = "") : Serializable
}
