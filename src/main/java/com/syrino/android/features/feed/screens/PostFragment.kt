package com.syrino.android.features.feed.screens

import android.text.InputType
import android.text.TextUtils
import app.actions.ResultRelayConsumer
import app.callbacks.bridge.CallbackDispatcher
import app.dispatch3.BranchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The post composer: a text field and a Post button, which posts the text, adds the new post to [Feed] and closes. */
class PostFragment : FullComponentFragment() {
    companion object {
        @JvmStatic
        fun create() = PostFragment()
    }

    /** Set once the user has confirmed leaving the composer without posting. */
    var isDismissed = false

    /** Back over typed text asks first (a confirmed discard, ConversationToggleConsumer 5, sets [isDismissed] and goes back); true while it asks. */
    fun asksBeforeLeaving(): Boolean {
        if (isDismissed || bodyInput.inputText.isBlank()) return false
        DialogUtil.showPostDiscardConfirm(ConversationToggleConsumer(this, MNAction { FragmentNavigator.handleBackPressed() }, 5))
        return true
    }

    private val bodyInput = LegacyEditComponent(LegacyEditModel())
    private val postButton = LegacyButtonComponent(LegacyButtonModel())
    /** The members mentioned so far; a picked one's "@" and typed name become "@" and their full name. */
    private val mentioned = ArrayList<MemberData>()
    private val mentions = MentionMemberAdapter().apply {
        onPick = MNConsumer { member ->
            mentioned.add(member)
            bodyInput.model.inputText = bodyInput.inputText.replace(Regex("@\\w+$")) { "@${member.fullName} " }
            bodyInput.renderAndPopulate()
            updateMembers(null, emptyList())
        }
    }

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.feed_new_post_title)).attachToFragment(this)
        withBodyMarginsRes(R.dimen.token300, R.dimen.token600, R.dimen.token300, R.dimen.token100)
        bodyInput.setInputStyle(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT)
        // The Post button is enabled only while there is text to post.
        bodyInput.setTextChangeHandler {
            postButton.model.markEnabled(it.isNotBlank())
            // "@" and a name being typed searches the network's members for it, who are offered to mention (BranchConsumer 22).
            val query = Regex("@(\\w+)$").find(it)?.groupValues?.get(1)
            if (query == null) mentions.updateMembers(null, emptyList())
            else NetworkPresenter.getSpaceAllMembers(this, Network.current().id, 1, 5, MemberQueryOptions.create(""), query, null,
                CallbackDispatcher(9, MNConsumer<Any> { found ->
                    // Only the answer for the mention still being typed shows: one taken off or typed on meanwhile drops it.
                    if (bodyInput.inputText.endsWith("@$query")) BranchConsumer(mentions, query, 22).accept(found)
                }), null)
        }
        bodyInput.model.setHintText(resolveString(R.string.feed_new_post_hint))
        postButton.withTopMarginRes(R.dimen.token600).model.setTitle(R.string.feed_new_post_button)
            .markEnabled(bodyInput.inputText.isNotBlank())
            .setOnClickHandler { button ->
                button.markBusy()
                val post = MNConsumer<Any> {
                    // Checked as the phone turns, it posts from the composer made again too; one left meanwhile posts nothing.
                    if (!FragmentNavigator.isShowingFragment(PostFragment::class.java)) return@MNConsumer
                    // A post's body is HTML (its card shows it so): the typed text goes escaped, its lines kept.
                    // Posted, the composer closes if it still shows (made again by a turn too; Back may have closed it).
                    FeedCalls.createPost(null, TextUtils.htmlEncode(bodyInput.inputText).replace("\n", "<br>"), MNConsumer<PostData> { post ->
                        Feed.markAllStale()
                        Feed.storeCard(PostCard.create(post), true)
                        ToastUtil.showSuccess(R.string.feed_new_post_done)
                        if (FragmentNavigator.isShowingFragment(PostFragment::class.java)) {
                            (FragmentNavigator.getCurrentFragment() as PostFragment).isDismissed = true
                            FragmentNavigator.handleBackPressed()
                        }
                    }, MNConsumer<CommandError> { button.markBusy(false); DialogUtil.showError(it) })
                }
                // The members mentioned who can't see the post are told of first (ResultRelayConsumer 12, MembersNotMentionedPopup); it posts either way.
                NetworkPresenter.validateMentions(null, Network.current().id, mentioned.map { it.id }, ResultRelayConsumer(12, post), ResultRelayConsumer(18, post))
            }
        addBodyComponent(bodyInput, RecyclerComponent(RecyclerModel().setAdapter(mentions)), postButton)
    }

    override fun isPopupNavigation(): Boolean = true

    /** Set while a make-it-better suggestion is written into the text, so that change doesn't count as the member's. */
    var isApplyingSuggestion = false
    /** The texts that make-it-better suggestions replaced, latest last. */
    val makeItBetterHistory = ArrayList<String>()
    val composerToolbar = ComposerToolbar()

    /** The composer's make-it-better controls, each shown or hidden: its button, its option menu and its undo button. */
    class ComposerToolbar {
        val makeItBetterButton = LegacyButtonModel().gone()
        val makeItBetterMenu = ComposerToolbarOptionMenuModel().gone()
        val makeItBetterUndoButton = LegacyButtonModel().gone()

        fun toggleMakeItBetterButton(show: Boolean) = makeItBetterButton.toggleVisible(show)
        fun toggleMakeItBetterMenu(show: Boolean) = makeItBetterMenu.toggleVisible(show)
        fun toggleMakeItBetterUndoButton(show: Boolean) = makeItBetterUndoButton.toggleVisible(show)
    }
}
