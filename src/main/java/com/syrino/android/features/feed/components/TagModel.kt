package com.syrino.android.features.feed.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The tag row of a post [card] (in the feed, in its detail or in the composer) and the look of its badges. */
class TagModel : BaseComponentModel<TagModel>() {
    var card: FeedCard? = null
    var tagList: List<Tag> = emptyList()
    var isDetailMode = false
    var composerMode = false
    var contrastStyle: ContrastStyle? = null

    /** Told of each tag tapped in the row. */
    var onTagClickHandler: MNConsumer<in Tag>? = null
    fun signalTagClick(tag: Tag) = onTagClickHandler?.accept(tag)
}
