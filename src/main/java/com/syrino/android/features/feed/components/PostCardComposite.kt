package com.syrino.android.features.feed.components

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The screen a post card is shown in (the feed, or a post's detail). */
interface FeedHost {
    val isHostDetailMode: Boolean

    /** Whether the screen's list takes scroll gestures ([intercept]); off while a card handles a swipe of its own. A host with no list of its own has nothing to hold. */
    fun toggleHostScrollIntercept(intercept: Boolean) {}
}

/** State of a post card: its [cardModel], the [feedHost] showing it and the size of its view. */
open class PostCardCompositeModel<M, P : PostCard> : BaseComponentModel<M>() {
    lateinit var cardModel: P
    lateinit var feedHost: FeedHost
    open var height: MNDimen = MNDimen.WRAP_CONTENT
    open var minimumHeight: MNDimen = MNDimen.ZERO
}

/** A post card built from child components over the card in its model. */
abstract class PostCardComposite<C, M : PostCardCompositeModel<M, P>, P : PostCard>(model: M) : BaseCompositeComponent<C, M>(model) {
    val postCard: P get() = model.cardModel

    /** The card takes [new] reactions in place of [old] ones and is shown again, unless they are the same. */
    fun updateReactions(old: List<EmojiReactionData>, new: List<EmojiReactionData>) {
        if (old == new) return
        postCard.reactions = new
        model.markDirty()
    }

    companion object
}
