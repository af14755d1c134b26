/*
 * Shows a small prompt card in its completed or transitioning state, with a button populator
 * driving the image and spinner and a text view holding the action title. populateFromPrompt first
 * sets sizes and colors with the spinner hidden, then branches on card.isTransitionState. The
 * transition branch shows the spinner and a placeholder action, then defers
 * card.onTransitionComplete to the card's transitionAction or to a one-second post. The other
 * branch animates a checked circle and settles on the static completed circle; the companion's
 * handleAction lets outside code jump straight to that circle.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ProfilePromptViewSmallCompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class SmallCompletePromptView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  internal val b = ProfilePromptViewSmallCompleteBinding.inflate(LayoutInflater.from(context), this, true)
  private val buttonPopulator by lazy {
    ProgressButtonViewPopulator(b.smallBuilderButton)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
  }

  fun populateFromPrompt(card: SmallIndividualPromptCard) {
    buttonPopulator
      .setImageSize(R.dimen.mini_builder_button_size)
      .showProgressBar(false)
      .setProgressBarSize(R.dimen.large_spacing)
      .setProgressBarColorId(ifDarkLight(R.color.settings_section_text_color_dark, R.color.mnPrimary))

    // Both branches hide the next-prompt view, so it is never shown from here.
    if (card.isTransitionState) {
      buttonPopulator.showProgressBar(true)
      // The placeholder action's click does nothing.
      b.smallBuilderCompleteTextView.setActionWithTitle(ActionWithTitle(R.string.add_another_group, MNAction { }))
      b.smallBuilderNextPrompt.gone()
      // When transitionAction is null, completion runs 1000 ms later through the root view's post
      // instead.
      MNAction { card.onTransitionComplete() }.let { action ->
        card.transitionAction?.accept(action) ?: b.root.safePost({ action.run() }, 1000L)
      }
    } else {
      buttonPopulator
        .setCheckedCircleAnimation()
        .startImageAnimation { showCompletedState() }

      // The hint text is filled in with the prompt's item type, and tapping it runs the same
      // incompleteTitleClickListener that the small incomplete view puts on its root.
      b.smallBuilderCompleteTextView.setActionWithTitle(ActionWithTitle(MNString.fromStringRes(R.string.mini_builder_complete_hint, card.prompt.itemTypeText), MNAction { card.incompleteTitleClickListener.run() }))
      b.smallBuilderNextPrompt.gone()
    }
  }

  /**
   * Leaves the static checked circle in place of the animation; reached when the animation ends or
   * through handleAction.
   */
  private fun showCompletedState() {
    buttonPopulator.setCompletedCheckedCircle()
  }

  companion object {
    /** The checked circle's animation has ended (IndexedCardAction 7). */
    @JvmStatic
    fun handleAction(view: SmallCompletePromptView) = view.showCompletedState()
  }
}
