/*
 * Draws the completed body of a large profile prompt card. It inflates its layout into itself and
 * forces its width to the shared prompt card width. When given a card, it runs the checked circle
 * animation and writes the prompt's item type text under it.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.databinding.ProfilePromptViewLargeCompleteBinding
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

/** Large prompt body for the completed state: the checked circle over what the prompt asked for. */
class LargeCompletePromptView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  /**
   * Inflated with attach set to true, so the layout's views become children of this frame as soon
   * as the view is constructed.
   */
  val binding = ProfilePromptViewLargeCompleteBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * Lazy, so the populator is built on the first populateFromPrompt call and reused after that.
   */
  private val buttonPopulator by lazy { ProgressButtonViewPopulator(binding.builderCompleteImageView) }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The width the parent offers is dropped for the exact prompt card width, while the height
    // spec passes through unchanged.
    super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
  }

  /** The checked circle animates once, then rests in its completed look. */
  fun populateFromPrompt(card: LargeIndividualPromptCard) {
    buttonPopulator
      .setImageSize(R.dimen.builder_profile_button_size)
      .showProgressBar(false)
      .setCheckedCircleAnimation()
      .startImageAnimation { buttonPopulator.setCompletedCheckedCircle() }
    binding.builderCompleteTextView.text = card.prompt.itemTypeText
  }
}
