/*
 * A large bio prompt card: it supplies the bio icon and two actions for the incomplete state, and
 * it picks which large prompt view to build. getComponentForState creates the view, wraps it in a
 * ViewComponent, binds it to the parent through ComponentViewBinder and populates the bound view
 * from this card. The choice comes from currentState: 3 gives the complete view, 2 the transition
 * view, and any other value the incomplete view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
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

class LargeBioPromptCard(
  prompt: PromptData,
  promptSet: ProfilePromptSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {
  override val incompleteIconResId: Int = R.drawable.profile_about
  /**
   * Both actions are built once at construction and capture the constructor's prompt; the primary
   * one opens the bio editor and the secondary one explains why to have a bio.
   */
  override val incompletePrimaryAction = ActionWithTitle(R.string.BUTTON_CREATE_EDIT_BIO, MNAction { BioPromptNavigator.openBioEditor(prompt) })
  override val incompleteSecondaryAction = ActionWithTitle(R.string.why_have_bio, MNAction { BioPromptNavigator.showWhyHaveBio() })

  /**
   * Branches on currentState, not on the state argument.
   */
  override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = when (currentState) {
    // Each branch casts the result of bind back to the view type it wrapped and populates it, so
    // the returned component is already filled from this card.
    3 -> ViewComponent(LargeCompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as LargeCompletePromptView).populateFromPrompt(this) }
    2 -> ViewComponent(LargeTransitionPromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as LargeTransitionPromptView).populateFromPrompt(this) }
    else -> ViewComponent(LargeIncompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as LargeIncompletePromptView).populateFromPrompt(this) }
  }
}
