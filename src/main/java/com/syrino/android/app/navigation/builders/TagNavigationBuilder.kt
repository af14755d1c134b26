package com.syrino.android.app.navigation.builders

import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.search.screens.SearchFragment

/** Opens what is tagged [tag] in the space [spaceId]: a search there for the tag's name. */
class TagNavigationBuilder(private val spaceId: Long, private val tag: Tag) {
    fun go() = SearchFragment.create(spaceId, tag.name).show()

    companion object {
        /** The tag as it shows on [card]: searched in the card's own space. */
        @JvmStatic
        fun createForCard(card: PostCard, tag: Tag) = TagNavigationBuilder(card.contextSpace.id, tag)
    }
}
