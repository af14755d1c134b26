package com.syrino.android.features.feed.components.polls

import com.syrino.android.app.callbacks.MNBiConsumer
import ui.callbacks.dispatch.ActionDispatcher

/** A hot-or-cold poll's card: the member votes by sliding between cold and hot; the vote goes to the server through [onVoteSubmitted]. */
class PollHotColdComposite(model: PollCompositeModel) : PollComposite(model) {
    /** The slider; the value the member picks goes to [ActionDispatcher] 8 (a vote). */
    override fun onPopulateView() {
        pollComponent.clearChildren()
        pollComponent.addChild(PollHotColdComponent(PollHotColdModel().also { it.feedHost = model.feedHost })
            .also { it.onValuePicked = MNBiConsumer { slider, choice -> ActionDispatcher(this, 8).accept(slider, choice) } })
    }
}
