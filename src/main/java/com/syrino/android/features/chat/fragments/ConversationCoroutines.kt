@file:Suppress("FunctionName")

package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Loads [fragment]'s conversation's messages again and shows them; returns once the server has answered (a failure is shown). */
suspend fun ConversationRefreshCoroutine(fragment: BaseConversationDetailFragment) = suspendCancellableCoroutine { cont ->
    val conversation = fragment.getConversation()
    NetworkPresenter.getConversationMessages(fragment, conversation.id, MNConsumer { list ->
        conversation.messages.clear()
        conversation.messages.addAll(list.items)
        fragment.onConversationRefreshed()
        cont.resume(Unit)
    }, MNConsumer { ToastUtil.showError(it); cont.resume(Unit) })
}

/** Mutes [conversation], or unmutes it, then the list [fragment] loads the conversations again; a failure is shown. */
suspend fun ConversationMuteCoroutine(fragment: ConversationListFragment, conversation: Conversation) = suspendCancellableCoroutine { cont ->
    NetworkPresenter.muteConversation(fragment, conversation.id, !conversation.isMuted, MNAction {
        conversation.data.isMuted = !conversation.isMuted
        ConversationListFragment.reloadConversations(null)
        cont.resume(Unit)
    }, MNConsumer { ToastUtil.showError(it); cont.resume(Unit) })
}
