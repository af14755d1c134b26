package com.syrino.android.features.feed.cards.prompt.profile.base.large

import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** A prompt card in its large form: while incomplete, an icon over a primary and a secondary action. */
abstract class LargeIndividualPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet) {

    abstract val incompleteIconResId: Int
    abstract val incompletePrimaryAction: ActionWithTitle
    abstract val incompleteSecondaryAction: ActionWithTitle

    /** Leaves the transition state: the card shows its complete view. */
    fun clearTransitionState() = onTransitionComplete()
}
