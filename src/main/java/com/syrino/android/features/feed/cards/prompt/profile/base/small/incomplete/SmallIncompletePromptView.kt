/*
 * Shows a small prompt card whose prompt is not done yet, as one tappable block whose text and
 * color come from the card. populateFromPrompt wires the whole root to
 * card.incompleteTitleClickListener and renders incompleteTitleText as HTML. Width comes from
 * IndividualProfilePromptCard.getWidthMeasureSpec, as in the other prompt views.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.databinding.ProfilePromptViewSmallIncompleteBinding
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

class SmallIncompletePromptView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  private val b = ProfilePromptViewSmallIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
  }

  fun populateFromPrompt(card: SmallIndividualPromptCard) {
    b.root.setOnClickListener { card.incompleteTitleClickListener.run() }
    with(b.miniBuilderContentTextView) {
      setTextColor(card.incompleteTitleColor)
      // incompleteTitleText is resolved with this view's context before it is set as HTML.
      setTextAsHtml(card.incompleteTitleText.get(context), false)
    }
  }
}
