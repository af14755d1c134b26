package com.syrino.android.features.feed.components.polls

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import ui.callbacks.dispatch.ActionDispatcher

/** A multiple-choice poll's card: the member votes by picking one of the card's choices; the vote goes to the server through [onVoteSubmitted]. */
class PollMultipleChoiceComposite(model: PollCompositeModel) : PollComposite(model) {
    /** A row for each choice; a tap on it goes to [ActionDispatcher] 9 (a vote, or once answered the choice's answerers). */
    override fun onPopulateView() {
        pollComponent.clearChildren()
        postCard.choices.rawDataList.forEach { choice ->
            pollComponent.addChild(TextComponent(TextModel().setText(choice.value)
                .setOnClickHandler(MNConsumer { ActionDispatcher(this, 9).accept(this, choice) })).withDefaultHorizontalMargins())
        }
    }
}
