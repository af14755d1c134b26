/*
 * Supplies the small introduction prompt: the tap action for its incomplete title, and a view for
 * its state that is built fresh and bound into the parent on every call. It has no transition
 * view, so a card in state 2, whose isTransitionState is true, still gets the incomplete view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

import actions2.IndexedCardAction
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import componentbinding.ComponentViewBinder

/** Small introduction prompt: a tap opens the introduction editor. 3 shows the complete view, any other state the incomplete one. */
class SmallIntroPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : SmallIndividualPromptCard(prompt, promptSet) {
    /**
     * Created once per card with this card passed in, so every tap on this prompt runs the same
     * action object.
     */
    override val incompleteTitleClickListener: MNAction = IndexedCardAction(this, 24)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = when (currentState) {
        // The cast assumes bind hands back the SmallCompletePromptView just made; any other type
        // throws ClassCastException.
        3 -> ViewComponent(SmallCompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as SmallCompletePromptView).populateFromPrompt(this) }
        else -> ViewComponent(SmallIncompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as SmallIncompletePromptView).populateFromPrompt(this) }
    }
}
