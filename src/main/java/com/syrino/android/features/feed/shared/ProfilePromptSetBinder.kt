/*
 * Turns feed cards that are profile prompt sets into prompt-set container rows. canBind picks the
 * cards, createComponent makes an empty container and populateComponent fills its model with the
 * card and the host. In PostListFragment a binder is chosen by canBind before populateComponent
 * runs, so the cast there holds.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.feed.components.FeedHost
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder

/** Binds a [ProfilePromptSetCard] to the row of its prompt cards, shown in [feedHost]. */
class ProfilePromptSetBinder(private val feedHost: FeedHost) : ComponentBinder<FeedCard, ProfilePromptSetContainerComponent> {
    /**
     * Checked by class alone, so any prompt-set card is taken whatever its contents.
     */
    override fun canBind(data: FeedCard): Boolean = data is ProfilePromptSetCard

    override fun toString(): String = "Feed: Profile Prompt Set"

    override fun createComponent() = ProfilePromptSetContainerComponent(ProfilePromptSetContainerModel())

    override fun populateComponent(component: ProfilePromptSetContainerComponent, data: FeedCard) {
        // Throws ClassCastException for any other card, so call only after canBind returned true.
        component.model.promptSet = data as ProfilePromptSetCard
        component.model.feedHost = feedHost
    }
}
