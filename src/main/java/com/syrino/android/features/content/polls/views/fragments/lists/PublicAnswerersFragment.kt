package com.syrino.android.features.content.polls.views.fragments.lists

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Who gave a choice of a poll whose answers are public: the poll card given, and its choice at the index given (titled by it). */
class PublicAnswerersFragment : FullComponentFragment() {
    val card: PollCard? get() = getArgumentSafe<PollCard?>(CARD, null)

    override fun onSetupComponents() {
        val choice = card?.choices?.rawDataList?.getOrNull(getArgumentSafe(CHOICE_INDEX, -1))
        TitleComponent(TitleModel.createFor(this).setTitle(choice?.value ?: resolveString(R.string.poll_public_answerers_title))).attachToFragment(this)
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {
        private const val CARD = "card"
        private const val CHOICE_INDEX = "choice_index"

        @JvmStatic
        fun create(card: PollCard, choiceIndex: Int) = PublicAnswerersFragment().apply { arguments = bundleOf(CARD to card, CHOICE_INDEX to choiceIndex) }
    }
}
