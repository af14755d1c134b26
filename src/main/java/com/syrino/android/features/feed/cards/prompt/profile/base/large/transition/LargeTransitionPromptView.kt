/*
 * Shows a large prompt card's transition: a progress spinner over a button image gives way to an
 * animated checked circle, and the card is then told the transition is complete.
 * populateFromPrompt sets up the spinner. It then hands a deferred animation to the card's
 * transitionAction, or posts the animation itself when the card has none. playTransitionAnimation
 * hides the spinner, runs the animation and calls card.onTransitionComplete when the animation
 * ends.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.transition

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class LargeTransitionPromptView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
  val binding = LoadingButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * Lazy, so the populator wraps the binding only on first use, after inflation has run at
   * construction.
   */
  private val buttonPopulator by lazy { ProgressButtonViewPopulator(binding) }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The incoming width spec is replaced by the shared prompt width, while the height spec passes
    // through unchanged.
    super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
  }

  fun populateFromPrompt(card: LargeIndividualPromptCard) {
    buttonPopulator
      .setImageSize(R.dimen.builder_profile_button_size)
      .setProgressBarSize(R.dimen.builder_profile_button_size)
      .setProgressBarColorId(ifDarkLight(R.color.mnWhite, R.color.mnPrimary))
      .showImage(false)
      .showProgressBar(true)

    // Without a transition action from the card, the transition plays on its own after a delay
    MNAction { playTransitionAnimation(card) }.let { action ->
      card.transitionAction?.accept(action) ?: binding.root.safePost({ action.run() }, 1000L)
    }
  }

  private fun playTransitionAnimation(card: LargeIndividualPromptCard) {
    buttonPopulator
      .showProgressBar(false)
      .setCheckedCircleAnimation()
      .startImageAnimation { card.onTransitionComplete() }
  }
}
