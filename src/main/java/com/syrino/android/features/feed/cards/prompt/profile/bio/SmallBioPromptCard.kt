/*
 * A small bio prompt card: tapping its incomplete title opens the bio editor for the card's
 * prompt. getComponentForState builds, binds and populates either the small complete view or the
 * small incomplete view. There is no separate transition view here; the small complete view
 * handles transition itself through isTransitionState.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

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

class SmallBioPromptCard(
  prompt: PromptData,
  promptSet: ProfilePromptSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {

  /**
   * Reads this.prompt, the card's property, when the action runs.
   */
  override val incompleteTitleClickListener: MNAction = MNAction { BioPromptNavigator.openBioEditor(this.prompt) }

  override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = when (currentState) {
    // Only currentState 3 selects the complete view; every other value, including 2, falls to the
    // incomplete view.
    3 -> ViewComponent(SmallCompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as SmallCompletePromptView).populateFromPrompt(this) }
    else -> ViewComponent(SmallIncompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as SmallIncompletePromptView).populateFromPrompt(this) }
  }
}
