package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.models.FeedCard

/** The feed card that holds the member's profile prompts (bio, introduction, location ...), one prompt card each. */
class ProfilePromptSetCard(feedData: FeedData) : FeedCard(feedData) {
    /** The set's prompt cards, in the order they were made (each card adds itself). */
    val prompts = mutableListOf<IndividualProfilePromptCard>()

    /** Takes [prompt] out of the set (its dismiss or completion). */
    fun dynamicRemovePrompt(prompt: IndividualProfilePromptCard) {
        prompts.remove(prompt)
    }
}
