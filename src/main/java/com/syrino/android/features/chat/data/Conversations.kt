package com.syrino.android.features.chat.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.User
import timber.log.Timber

/**
 * The member's conversations as last loaded from the server, under the member's muted and space filters
 * and the search term. A conversation keeps its object (and messages) across reloads.
 */
object Conversations {
    private val items = ArrayList<Conversation>()
    /** The term the conversations are searched by (none: all). */
    @JvmStatic
    var searchTerm = ""
        private set
    /** Also told the conversations each time they reload (the list on screen). */
    @JvmStatic
    var onReloaded: MNConsumer<in List<Conversation>>? = null

    /** Loads the conversations again; [onLoaded] gets them. An answer come after the filters or the term changed again is dropped. */
    @JvmStatic
    @JvmOverloads
    fun refresh(onLoaded: MNConsumer<in List<Conversation>>? = null) {
        val user = User.current()
        val asked = Triple(user.showMutedConversations, user.showSpaceConversations, searchTerm)
        NetworkPresenter.getConversations(asked.first, asked.second, asked.third, { page ->
            if (asked != Triple(User.current().showMutedConversations, User.current().showSpaceConversations, searchTerm)) return@getConversations
            val old = items.associateBy { it.id }
            items.clear()
            page.items.mapTo(items) { data -> old[data.id]?.also { it.data = data } ?: Conversation(data) }
            onLoaded?.accept(items)
            onReloaded?.accept(items)
        }, { Timber.w("Could not load conversations: ${it.message}") })
    }

    @JvmStatic
    fun forceUpdate() = refresh()

    @JvmStatic
    fun setSearchTerm(term: String) {
        searchTerm = term
        refresh()
    }

    @JvmStatic
    fun clear() = items.clear()

    @JvmStatic
    fun findById(id: Long): Conversation? = items.firstOrNull { it.id == id }

    /** Takes in a conversation's fresh record, adding the conversation first when it is new; the list on screen loads again. */
    @JvmStatic
    fun cache(data: ConversationData) {
        findById(data.id)?.let { it.data = data } ?: items.add(0, Conversation(data))
        if (onReloaded != null) refresh()
    }

    @JvmStatic
    fun registerConversation(conversation: Conversation) {
        removeConversationById(conversation.id)
        items.add(0, conversation)
    }

    @JvmStatic
    fun removeConversationById(id: Long) = items.removeAll { it.id == id }

    /** The loaded conversations, as the server listed them. */
    @JvmStatic
    fun createDefault(): List<Conversation> = items.toList()

    /** The loaded conversations that are not muted. */
    @JvmStatic
    fun createAlternate(): List<Conversation> = items.filterNot { it.isMuted }
}
