/*
 * Draws the incomplete body of a large profile prompt card. It inflates its layout into itself and
 * fixes its width to the shared prompt card width. It fills the icon and both action buttons from
 * the card's abstract properties.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.databinding.ProfilePromptViewLargeIncompleteBinding
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

/** Large prompt body for the incomplete state: the card's icon, its primary action and its secondary action. */
class LargeIncompletePromptView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  private val b = ProfilePromptViewLargeIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The parent's width spec is replaced by the exact prompt card width, and the height is
    // measured as the parent asks.
    super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
  }

  /**
   * Reads only the three incomplete properties declared by LargeIndividualPromptCard, so this
   * works the same for every large prompt subclass.
   */
  fun populateFromPrompt(card: LargeIndividualPromptCard) {
    b.builderIconView.setImageResource(card.incompleteIconResId)
    b.builderPrimaryAction.setActionWithTitle(card.incompletePrimaryAction)
    b.builderSecondaryAction.setActionWithTitle(card.incompleteSecondaryAction)
  }
}
