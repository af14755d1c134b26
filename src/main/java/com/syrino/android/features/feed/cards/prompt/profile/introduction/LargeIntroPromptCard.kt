/*
 * Supplies the large introduction prompt: its icon and its two titled actions for the incomplete
 * state, and a view for the card's state. The complete and transition views receive the card
 * itself to populate from, and the incomplete view reads the icon and actions declared here. Each
 * call builds a new view, binds it into the parent through ComponentViewBinder, fills it, and
 * returns the wrapping ViewComponent.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

import actions2.IndexedCardAction
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import componentbinding.ComponentViewBinder

/** Large introduction prompt. The incomplete view offers to write the member's introduction. */
class LargeIntroPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : LargeIndividualPromptCard(prompt, promptSet) {
    override val incompleteIconResId: Int = R.drawable.profile_about
    /**
     * Built once with the card and holding this card, so the same action object serves this prompt
     * whichever incomplete view shows it.
     */
    override val incompletePrimaryAction = ActionWithTitle(R.string.generate_introduction, IndexedCardAction(this, 23))
    override val incompleteSecondaryAction = ActionWithTitle(R.string.why_have_introduction)

    /** 3 shows the complete view, 2 the transition view, any other value the incomplete view. */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = when (currentState) {
        // The result of bind is cast back to the view just created; if bind returned any other
        // type, the cast would throw ClassCastException.
        3 -> ViewComponent(LargeCompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as LargeCompletePromptView).populateFromPrompt(this) }
        2 -> ViewComponent(LargeTransitionPromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as LargeTransitionPromptView).populateFromPrompt(this) }
        else -> ViewComponent(LargeIncompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as LargeIncompletePromptView).populateFromPrompt(this) }
    }
}
