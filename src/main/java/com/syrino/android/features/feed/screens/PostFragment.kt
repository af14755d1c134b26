package com.syrino.android.features.feed.screens

import android.text.InputType
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.data.json.PostData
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

    private val bodyInput = LegacyEditComponent(LegacyEditModel())
    private val postButton = LegacyButtonComponent(LegacyButtonModel())

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.feed_new_post_title)).attachToFragment(this)
        withBodyMarginsRes(R.dimen.token300, R.dimen.token600, R.dimen.token300, R.dimen.token100)
        bodyInput.setInputStyle(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT)
        // The Post button is enabled only while there is text to post.
        bodyInput.setTextChangeHandler { postButton.model.markEnabled(it.isNotBlank()) }
        bodyInput.model.setHintText(resolveString(R.string.feed_new_post_hint))
        postButton.withTopMarginRes(R.dimen.token600).model.setTitle(R.string.feed_new_post_button)
            .markEnabled(bodyInput.inputText.isNotBlank())
            .setOnClickHandler { button ->
                button.markBusy()
                FeedCalls.createPost(this, bodyInput.inputText, MNConsumer<PostData> { post ->
                    Feed.storeCard(PostCard.create(post), true)
                    ToastUtil.showSuccess(R.string.feed_new_post_done)
                    FragmentNavigator.handleBackPressed()
                }, MNConsumer<CommandError> { button.markBusy(false); DialogUtil.showError(it) })
            }
        addBodyComponent(bodyInput, postButton)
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
