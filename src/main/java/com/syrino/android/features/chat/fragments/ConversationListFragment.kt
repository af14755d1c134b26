package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.data.models.User
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment

/**
 * The chat tab's first screen: the member's conversations, each with its last message (a tap opens it), loaded again on each return and shown
 * again whenever they reload (after a filter or search change).
 */
@ChatNavigation
class ConversationListFragment : MBFragment() {
    private lateinit var rows: LinearLayout
    /** Whether muted conversations / space chats are listed, as the member last chose. */
    val mutedFilter by lazy { mutableStateOf(User.current().showMutedConversations) }
    val spaceFilter by lazy { mutableStateOf(User.current().showSpaceConversations) }
    /** Its Filters; its New message picks a member of the network to chat with (the picker's single select opens the pair chat). */
    val titleComponent = TitleComponent(TitleModel().setTitle(R.string.conversations_title).setPrimaryRightButton(R.string.conversation_filters, MNConsumer { showFilters() })
        .setSecondaryRightButton(R.string.conversation_new, MNConsumer { ConversationMemberFragment.create(mode = ConversationMemberFragment.ConversationMemberListMode.SINGLE_SELECT).show() }))
    /** Hidden until searching; each typed term reloads the conversations, its back arrow ends the search (ConversationFilterAction 4). */
    private val searchBar = SearchBarComponent(SearchBarModel().setSearchHint(R.string.search).setShowBackArrow(true).gone().apply {
        onNewSearchTermListener = MNConsumer { Conversations.setSearchTerm(it) }
        onBackArrowClickListener = ConversationFilterAction(this@ConversationListFragment, 4)
    })
    private val onReloaded = MNConsumer<List<Conversation>> { if (isAdded) show(it) }
    /** While the search shows on this screen, system Back ends it as its back arrow does. */
    private val endSearchOnBack = object : OnBackPressedCallback(false) { override fun handleOnBackPressed() = ConversationFilterAction(this@ConversationListFragment, 4).run() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleComponent.createView(inflater, this).apply { (parent as? ViewGroup)?.removeView(this) })
            // Made again (Back to the list): those held show at once, so the list's scroll comes back.
            val again = this@ConversationListFragment::rows.isInitialized
            rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            if (again) show(Conversations.createDefault())
            // In a scroll view: rows past the screen's end can be reached (its place kept under a conversation's screen).
            addView(ScrollView(context).apply { id = R.id.conversation_list_scroll; addView(rows) })
            addView(searchBar.createView(inflater, this).apply { (parent as? ViewGroup)?.removeView(this) }, 1)
        }

    override fun onResume() {
        super.onResume()
        Conversations.onReloaded = onReloaded
        requireActivity().onBackPressedDispatcher.addCallback(endSearchOnBack)
        // A search still in force (kept over the activity made again) shows with its term.
        Conversations.searchTerm.takeIf { it.isNotEmpty() }?.let { searchBar.model.searchTerm = it; setSearchVisible(true) }
        reloadConversations(null)
    }

    override fun onPause() {
        if (Conversations.onReloaded === onReloaded) Conversations.onReloaded = null
        endSearchOnBack.remove()
        super.onPause()
    }

    /** The filters, each switching muted conversations or space chats the other way (ConversationFilterAction 0-3), and the search. */
    private fun showFilters() = SmallDialogBuilder().withTitle(R.string.conversation_filters)
        .addAction(ActionWithTitle(MNString.fromStringRes(if (mutedFilter.value) R.string.conversation_filter_hide_muted else R.string.conversation_filter_show_muted), ConversationFilterAction(this, if (mutedFilter.value) 0 else 1)))
        .addAction(ActionWithTitle(MNString.fromStringRes(if (spaceFilter.value) R.string.conversation_filter_hide_spaces else R.string.conversation_filter_show_spaces), ConversationFilterAction(this, if (spaceFilter.value) 2 else 3)))
        .addAction(ActionWithTitle(MNString.fromStringRes(R.string.search), MNAction { setSearchVisible(true) }))
        .show()

    fun setSearchVisible(visible: Boolean) {
        if (!visible) searchBar.model.searchTerm = ""
        searchBar.model.toggleVisible(visible)
        endSearchOnBack.isEnabled = visible
    }

    private fun show(conversations: List<Conversation>) {
        rows.removeAllViews()
        conversations.forEach { conversation ->
            rows.addView(TextView(requireContext()).apply {
                text = listOf(conversation.data.title, HtmlUtil.stripHtml(conversation.lastMessage.text)).filter { it.isNotEmpty() }.joinToString(": ")
                setOnClickListener { ThreadConversationDetailFragment.create(conversation.id).show() }
            })
        }
    }

    companion object {
        @JvmStatic
        fun reloadConversations(onLoaded: MNConsumer<in List<Conversation>>?) = Conversations.refresh(onLoaded)
    }

    /** The conversation list drawn in Compose, under a way back that runs [onNavigateBack]. */
    @Composable
    fun ComposableContent(onNavigateBack: () -> Unit = {}) {
        var conversations by remember { mutableStateOf<List<Conversation>>(emptyList()) }
        LaunchedEffect(Unit) { reloadConversations(MNConsumer { conversations = it }) }
        val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            BasicText(stringResource(R.string.conversation_list_back), Modifier.clickable(onClick = onNavigateBack).padding(vertical = MNTheme.spaces.spacing100), style)
            conversations.forEach { BasicText("${it.data.title}: ${it.lastMessage.text}", Modifier.padding(vertical = MNTheme.spaces.spacing100), style) }
        }
    }
}
