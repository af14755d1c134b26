package com.syrino.android.features.feed.components.polls

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import ui.callbacks.dispatch.ActionDispatcher

/** A percentage poll's card: each choice with its share of the votes; until the member has answered, a tap on one votes for it through [onVoteSubmitted]. */
class PollPercentageComposite(model: PollCompositeModel) : PollComposite(model) {
    /** A bar for each choice; a tap on it goes to [ActionDispatcher] 10 (a vote). */
    override fun onPopulateView() {
        pollComponent.clearChildren()
        val choices = postCard.choices.rawDataList
        val total = choices.sumOf { it.voteCount }
        val canVote = !User.current().hasAnsweredPoll(postCard.postId) && !model.isBusy
        choices.forEach { choice ->
            pollComponent.addChild(PollPercentageComponent(PollPercentageModel(choice, if (total == 0) 0 else Math.round(choice.voteCount * 100f / total))
                .setOnClickHandler(MNConsumer<PollPercentageModel> { ActionDispatcher(this, 10).accept(this, ChoiceBodyData(choice.id, choice.value)) }.takeIf { canVote }))
                .withDefaultHorizontalMargins())
        }
    }
}
