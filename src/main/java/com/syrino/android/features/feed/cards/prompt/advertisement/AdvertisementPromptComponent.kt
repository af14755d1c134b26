package com.syrino.android.features.feed.cards.prompt.advertisement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.features.feed.components.FeedHost
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** State of an advertisement prompt in the feed: the [feedHost] whose scrolling it holds while it is swiped. */
class AdvertisementPromptModel : BaseComponentModel<AdvertisementPromptModel>() {
    lateinit var feedHost: FeedHost
}

/** An advertisement prompt card of the feed. */
class AdvertisementPromptComponent(model: AdvertisementPromptModel) : BaseComponent<AdvertisementPromptComponent, AdvertisementPromptModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = FrameLayout(inflater.context)
}
