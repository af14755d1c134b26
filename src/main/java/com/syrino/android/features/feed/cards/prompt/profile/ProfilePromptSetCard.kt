package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.LargeBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.models.FeedCard

/** The feed card that holds the member's profile prompts (bio, introduction, location ...), one prompt card each. */
class ProfilePromptSetCard(feedData: FeedData) : FeedCard(feedData) {
    /** The set's prompt cards, in the order they were made (each card adds itself). */
    val prompts = mutableListOf<IndividualProfilePromptCard>()

    /** Makes the large card of each prompt the feed sent, by its type. */
    init {
        feedData.prompts.forEach {
            when (it.type) {
                "bio" -> LargeBioPromptCard(it, this)
                "introduction" -> LargeIntroPromptCard(it, this)
                "location" -> LargeLocationPromptCard(it, this)
            }
        }
    }

    /** Takes [prompt] out of the set (its dismiss or completion). */
    fun dynamicRemovePrompt(prompt: IndividualProfilePromptCard) {
        prompts.remove(prompt)
    }
}
