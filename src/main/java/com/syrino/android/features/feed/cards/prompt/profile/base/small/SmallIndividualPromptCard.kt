package com.syrino.android.features.feed.cards.prompt.profile.base.small

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** A prompt card in its small form: a title line while incomplete, a hint once complete. */
abstract class SmallIndividualPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet) {

    /** Runs on a tap on the incomplete card and on the complete view's hint. */
    abstract val incompleteTitleClickListener: MNAction

    /** The incomplete card's title (HTML), naming what the prompt asks for. */
    val incompleteTitleText: MNString get() = MNString.fromStringRes(R.string.mini_builder_incomplete_title, prompt.itemTypeText)

    /** The incomplete title is drawn in the network's colour. */
    val incompleteTitleColor: Int get() = Network.current().theme.buttonColor

    val isTransitionState: Boolean get() = currentState == 2

    /** Puts the card in its transition state when [transitioning], else in its complete state. */
    fun clearTransitionState(transitioning: Boolean) {
        currentState = if (transitioning) 2 else 3
    }
}
