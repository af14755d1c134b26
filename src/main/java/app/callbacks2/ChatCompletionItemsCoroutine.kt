/*
 * Requests a list of AI chat completion items, waits on them through a deferred in the same way as
 * the single-completion request, then shows them joined into one text.
 */
package app.callbacks2

import app.callbacks.DeferredCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/** Asks the AI chat for [itemCount] items answering [userInput] under [systemPrompt]; they show in [fragment], one a line. */
class ChatCompletionItemsCoroutine(
    private val fragment: AiChatCompletionItemsFragment,
    private val systemPrompt: String,
    private val userInput: String,
    private val itemCount: Int,
    private val tokenCount: Int?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deferred = CompletableDeferred<SimpleResult<Array<AiChatTextData>>>()
        // The map always holds the maxTokens key; its value is null when no token count was given.
        val body = mapOf("systemPrompt" to systemPrompt, "userInput" to userInput, "itemCount" to itemCount, "maxTokens" to tokenCount)
        // The response is read as an array, so the success consumer completes the deferred with
        // all items at once.
        NetworkPresenter.send(fragment, "POST", "ai/chat_completion_items", body, Array<AiChatTextData>::class.java,
            MNConsumer<Array<AiChatTextData>> { deferred.complete(SimpleResult.Success(it)) }, DeferredCallback(deferred, 27))
        // Each item's text becomes one line: items "a" and "b" show as "a" and "b" on two lines,
        // and an empty array shows an empty string.
        deferred.await().onSuccess { items -> fragment.showOutput(items.joinToString("\n") { it.text }) }.onFailure { DialogUtil.showError(it) }
    }
}
