package com.syrino.android.features.feed.components.polls

import app.actions.ActionRunnable
import app.actions.ObjectActionDispatcher
import app.callbacks.CallbackConsumer
import app.velnetor.MultiActionConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ContainerComponent

class PollCompositeModel : PostCardCompositeModel<PollCompositeModel, PollCard>()

/**
 * A poll post's card: the post's header and title over [pollComponent], where the choices show; a tap elsewhere on it
 * opens the poll's post ([CallbackConsumer] 25), unless it is the post shown. A vote goes to the server; the card and its poll are busy until it has
 * answered, and the member then counts as having answered it: the server's post (with the votes) replaces the card's,
 * and every screen showing the card draws it again.
 */
open class PollComposite(model: PollCompositeModel) : PostCardComposite<PollComposite, PollCompositeModel, PollCard>(model) {
    val pollComponent: ContainerComponent = ContainerComponent.create()

    override fun onSetupComponents() {
        createAndAddHeaderContainer()
        createStory()
        if (!isDetailMode) containerComponent.model.setOnClickHandler(CallbackConsumer(postCard, 25))
        createAndAddContainer()
        addStory()
        containerComponent.addChild(pollComponent)
    }

    fun onVoteSubmitted(choice: ChoiceBodyData) {
        val postId = postCard.postId
        model.markBusy()
        pollComponent.model.markBusy()
        NetworkPresenter.send(this, "POST", "posts/$postId/poll_votes", choice, PostData::class.java, MNConsumer<PostData> {
            User.current().answeredPollIds += postId
            MultiActionConsumer(postCard, ActionRunnable(ObjectActionDispatcher(this, 28), null, 26, null), 8).accept(it)
            model.markIdle()
        }, MNConsumer<CommandError> {
            ToastUtil.showError(it)
            model.markIdle()
            pollComponent.model.markIdle()
        })
    }
}
