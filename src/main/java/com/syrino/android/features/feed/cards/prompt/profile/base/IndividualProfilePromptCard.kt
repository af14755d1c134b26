package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment

/**
 * One prompt of a [ProfilePromptSetCard]. [currentState] picks its view: 3 complete, 2 moving from incomplete to
 * complete, any other value incomplete.
 */
abstract class IndividualProfilePromptCard(val prompt: PromptData, val promptSet: ProfilePromptSetCard) {
    var currentState = 1

    /** Set by whoever shows the card to choose when the transition plays: it gets the step that plays it. */
    var transitionAction: MNConsumer<MNAction>? = null

    /** The transition has played: the card shows its complete view from now on. */
    fun onTransitionComplete() {
        currentState = 3
    }

    /** The view for the card's state, made for [parent]. */
    abstract fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>

    companion object {
        /** Every prompt card's view takes the same width, whatever its parent offers. */
        @JvmStatic
        fun getWidthMeasureSpec(view: View): Int =
            View.MeasureSpec.makeMeasureSpec(view.resources.getDimensionPixelSize(R.dimen.profile_prompt_card_width), View.MeasureSpec.EXACTLY)
    }

    init {
        promptSet.prompts += this
    }

    /** Shows [fragment], the editor of what this card's prompt asks for. */
    fun launchPromptFragment(fragment: MBFragment) = fragment.show()
}
