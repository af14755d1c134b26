/*
 * Sends one AI chat completion request and turns its success and failure callbacks into one
 * suspending result, so the answer or the error is shown once the request ends.
 */
package app.callbacks2

import app.callbacks.DeferredCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/** Asks the AI chat to complete [userInput] under [systemPrompt] (at most [tokenCount] tokens, null: the server's limit); the answer shows in [fragment]. */
class ChatCompletionCoroutine(
    private val fragment: AiChatCompletionFragment,
    private val systemPrompt: String,
    private val userInput: String,
    private val tokenCount: Int?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Either the success consumer below or the DeferredCallback, which is handed the same
        // deferred, completes it; awaiting it brings the callback-based send into this coroutine.
        val deferred = CompletableDeferred<SimpleResult<AiChatTextData>>()
        val body = mapOf("systemPrompt" to systemPrompt, "userInput" to userInput, "maxTokens" to tokenCount)
        NetworkPresenter.send(fragment, "POST", "ai/chat_completion", body, AiChatTextData::class.java,
            MNConsumer<AiChatTextData> { deferred.complete(SimpleResult.Success(it)) }, DeferredCallback(deferred, 26))
        // Suspends until the deferred is completed; only then does the fragment show the text or
        // an error dialog.
        deferred.await().onSuccess { fragment.showOutput(it.text) }.onFailure { DialogUtil.showError(it) }
    }
}
