package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.components.FeedHost
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.recycler.ComponentBinder

/** Binds a post card of [type] (that [accepts], when given) to a new composite of its kind ([create]), shown in [feedHost]. */
class PostCardBinder<P : PostCard>(
    private val type: Class<P>,
    private val feedHost: FeedHost,
    private val accepts: (P) -> Boolean = { true },
    private val create: () -> PostCardComposite<*, *, P>
) : ComponentBinder<FeedCard, PostCardComposite<*, *, P>> {
    override fun canBind(data: FeedCard): Boolean = type.isInstance(data) && accepts(type.cast(data)!!)

    override fun toString(): String = "Feed: ${type.simpleName}"

    override fun createComponent(): PostCardComposite<*, *, P> = create()

    /** The card goes into the composite's model before its view is built (its parts read the card). */
    override fun populateComponent(component: PostCardComposite<*, *, P>, data: FeedCard) {
        component.model.cardModel = type.cast(data)!!
        component.model.feedHost = feedHost
    }
}
