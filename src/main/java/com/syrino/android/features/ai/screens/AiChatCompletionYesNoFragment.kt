package com.syrino.android.features.ai.screens

import app.callbacks.DeferredCallback
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import kotlinx.coroutines.CompletableDeferred

/** Asks the AI chat a yes/no question: the answer shows as true or false. */
class AiChatCompletionYesNoFragment : AiChatCompletionFragment() {
    val scope get() = completionScope

    /** The AI's yes/no answer to [userInput] under [systemPrompt]. */
    suspend fun getChatCompletionYesNo(systemPrompt: String, userInput: String): SimpleResult<Boolean> {
        val deferred = CompletableDeferred<SimpleResult<Boolean>>()
        NetworkPresenter.send(this, "POST", "ai/chat_completion_yes_no", mapOf("systemPrompt" to systemPrompt, "userInput" to userInput),
            AiChatBooleanData::class.java, DeferredCallback(deferred, 28), DeferredCallback(deferred, 27))
        return deferred.await()
    }
}
